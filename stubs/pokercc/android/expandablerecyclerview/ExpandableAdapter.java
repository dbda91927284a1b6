package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for pokercc's expandable RecyclerView adapter: rows are groups, each followed by its
 * children while it is expanded; tapping a group expands or collapses it.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int GROUP = 1;
    private static final int CHILD = 2;
    private static final long ANIM_DURATION = 300;
    /**
     * A group opens or closes here only when its row is tapped; there are no expandGroup or
     * collapseGroup calls as in the library.
     */
    private final Set<Integer> expanded = new HashSet<>();

    public abstract VH onCreateGroupViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    public abstract VH onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract void onBindGroupViewHolder(@NonNull VH holder, int groupPosition, boolean expand, @NonNull List<Object> payloads);

    public abstract void onBindChildViewHolder(@NonNull VH holder, int groupPosition, int childPosition, @NonNull List<Object> payloads);

    public void onGroupViewHolderExpandChange(@NonNull VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    public boolean isGroup(int viewType) {
        return viewType == GROUP;
    }

    public boolean isExpand(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    /** Group and child (-1 for the group row) at an adapter position. */
    private int[] locate(int position) {
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == 0) return new int[]{g, -1};
            position--;
            int children = isExpand(g) ? getChildCount(g) : 0;
            if (position < children) return new int[]{g, position};
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    private int groupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) position += 1 + (isExpand(g) ? getChildCount(g) : 0);
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + (isExpand(g) ? getChildCount(g) : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            onBindChildViewHolder(holder, at[0], at[1], payloads);
            return;
        }
        onBindGroupViewHolder(holder, at[0], isExpand(at[0]), payloads);
        holder.itemView.setOnClickListener(v -> {
            int g = locate(holder.getBindingAdapterPosition())[0];
            boolean expand = !isExpand(g);
            if (expand) expanded.add(g); else expanded.remove(g);
            int start = groupAdapterPosition(g) + 1;
            if (expand) notifyItemRangeInserted(start, getChildCount(g));
            else notifyItemRangeRemoved(start, getChildCount(g));
            onGroupViewHolderExpandChange(holder, g, ANIM_DURATION, expand);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
