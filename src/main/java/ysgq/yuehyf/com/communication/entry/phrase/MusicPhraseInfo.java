/*
 * Holds a score's section and phrase layout: its sections, its phrases made of beat ranges, and
 * the time-signature and tempo changes across sections. The class has no setters or constructors,
 * so its fields are set only by parsing through reflection, such as with Gson. The nested types
 * Phrase, Item, Section and Change hold the list entries. Flags such as isWeakStart, isChangeBeat
 * and isSpeed sit beside the values and lists they relate to, and no code here checks that the two
 * agree.
 */
package ysgq.yuehyf.com.communication.entry.phrase;

import java.util.List;

/**
 * How a score divides into sections and phrases. Beats are "section_beat" strings, time
 * signatures "num/denum".
 */
public class MusicPhraseInfo {
    /**
     * A count that no code here ties to the size of sectionList.
     */
    private int sectionNum;
    private String startBeat;
    private String speed;
    /**
     * Goes with weakStartBeat, which uses the same section_beat string form.
     */
    private boolean isWeakStart;
    private String weakStartBeat;
    /**
     * isChangeBeat and isSpeed are stored separately from beatList and speedList, so a false flag
     * does not by itself mean the matching list is empty or null.
     */
    private boolean isChangeBeat;
    private boolean isSpeed;
    private List<Phrase> phraseList;
    private List<Section> sectionList;
    private List<Change> beatList;
    private List<Change> speedList;

    public int getSectionNum() {
        return sectionNum;
    }

    public String getStartBeat() {
        return startBeat;
    }

    public String getSpeed() {
        return speed;
    }

    public boolean isWeakStart() {
        return isWeakStart;
    }

    public String getWeakStartBeat() {
        return weakStartBeat;
    }

    public boolean isChangeBeat() {
        return isChangeBeat;
    }

    public boolean isSpeed() {
        return isSpeed;
    }

    public List<Phrase> getPhraseList() {
        return phraseList;
    }

    public List<Section> getSectionList() {
        return sectionList;
    }

    public List<Change> getBeatList() {
        return beatList;
    }

    public List<Change> getSpeedList() {
        return speedList;
    }

    /**
     * A phrase is an ordered list of beat ranges, with one flag for the whole phrase.
     */
    public static class Phrase {
        private boolean isBothHand;
        private List<Item> itemList;

        public boolean isBothHand() {
            return isBothHand;
        }

        public List<Item> getItemList() {
            return itemList;
        }
    }

    /**
     * Both ends are section_beat strings; for example, "3_2" is beat 2 of section 3.
     */
    public static class Item {
        private String startBeat;
        private String endBeat;

        public String getStartBeat() {
            return startBeat;
        }

        public String getEndBeat() {
            return endBeat;
        }
    }

    public static class Section {
        private int section;
        private boolean isWeakSection;
        private String startBeat;
        private String endBeat;

        public int getSection() {
            return section;
        }

        public boolean isWeakSection() {
            return isWeakSection;
        }

        public String getStartBeat() {
            return startBeat;
        }

        public String getEndBeat() {
            return endBeat;
        }
    }

    /**
     * A time signature (beat) or tempo (speed) in force from startSection to endSection.
     */
    public static class Change {
        /**
         * The section numbers bounding this change; beat is read on beatList entries and speed on
         * speedList entries, in the same "num/denum" and tempo string forms.
         */
        private int startSection;
        private int endSection;
        private String beat;
        private String speed;

        public int getStartSection() {
            return startSection;
        }

        public int getEndSection() {
            return endSection;
        }

        public String getBeat() {
            return beat;
        }

        public String getSpeed() {
            return speed;
        }
    }
}
