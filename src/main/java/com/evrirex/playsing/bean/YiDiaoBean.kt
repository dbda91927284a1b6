/*
 * Builds a 13-entry list of note names and order numbers for a chosen key name, and reads one
 * entry's order at an offset from that key. inityiDiaoData clears and refills one list held in the
 * companion object and returns that same list, so getKeySignature is normally called with its
 * result afterwards. Each filled list steps down one semitone per position. The chosen key sits at
 * index 6 with six names on either side, which is why getKeySignature adds 6 to its offset. A key
 * name that matches no branch leaves the list empty.
 */
package com.evrirex.playsing.bean

/**
 * One note choice: name is the note label and order is the value getKeySignature returns for it;
 * both are mutable vars.
 */
class YiDiaoBean(var name: String, var order: Int) {
    companion object {
        /**
         * A single shared list reused by every inityiDiaoData call; any list returned earlier is
         * this same object, so its contents change when another key is loaded.
         */
        var mOptionsItems: MutableList<YiDiaoBean> = ArrayList()

        /**
         * Returns the order of the entry diff positions from the centre of the mOptionsItems
         * parameter, which shadows the companion list of the same name. With a list from
         * inityiDiaoData("G"), diff 0 reads index 6 (G, order 5), diff -1 reads index 5 (bA, order
         * 4) and diff 2 reads index 8 (F, order 21). The result is the stored order number, not
         * the index.
         */
        @JvmStatic
        fun getKeySignature(mOptionsItems: List<YiDiaoBean>, diff: Int): Int {
            // On a 13-entry list diff must run from -6 to 6. Any value outside that range throws
            // IndexOutOfBoundsException, and so does any diff on the empty list left by an unknown
            // key.
            return mOptionsItems[diff + 6].order
        }

        /**
         * Fills the shared list for the key name diao and returns it. Matching is exact and
         * case-sensitive, so the sharp/flat keys must be passed as "#F/bG" or "#C/bD", and names
         * such as "c" or "Bb" match no branch.
         */
        @JvmStatic
        fun inityiDiaoData(diao:String): List<YiDiaoBean> {
            // Clearing first stops each call from appending to the previous key's 13 entries;
            // without it the list would keep growing and index 6 would no longer hold the chosen
            // key.
            mOptionsItems.clear()
            // Every branch adds 13 entries in the same descending chromatic pattern and differs
            // only in its starting note, so entry i is the note 6 - i semitones above the key. The
            // first and last entries share a name an octave apart, though their order values can
            // differ, as in the C branch (22 at the top, 6 at the bottom).
            when(diao){
                "C" -> {
                    // Top of the C list, six semitones above C; C itself is the seventh add, at
                    // index 6.
                    mOptionsItems.add(YiDiaoBean("#F/bG", 22))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    // Index 6 of this branch, so getKeySignature with diff 0 returns this order,
                    // 0.
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                }
                "G" -> {
                    // The G branch starts at #C/bD, six steps above G, so G (order 5) lands at
                    // index 6.
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                }
                "D" -> {
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 22))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                }
                "A" -> {
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                }
                "E" -> {
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 22))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                }
                "B" -> {
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                }
                "bB" -> {
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                }
                "#F/bG" -> {
                    // The list for "#F/bG" runs from C down to C, which puts #F/bG with order 6 at
                    // index 6.
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                }

                "F" -> {
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 22))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                }
                "bA" -> {
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                }
                "bE" -> {
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                }
                "#C/bD" -> {
                    // The last branch starts and ends on G, with #C/bD (order 17) at index 6.
                    mOptionsItems.add(YiDiaoBean("G", 5))
                    mOptionsItems.add(YiDiaoBean("#F/bG", 6))
                    mOptionsItems.add(YiDiaoBean("F", 21))
                    mOptionsItems.add(YiDiaoBean("E", 20))
                    mOptionsItems.add(YiDiaoBean("bE", 19))
                    mOptionsItems.add(YiDiaoBean("D", 18))
                    mOptionsItems.add(YiDiaoBean("#C/bD", 17))
                    mOptionsItems.add(YiDiaoBean("C", 0))
                    mOptionsItems.add(YiDiaoBean("B", 1))
                    mOptionsItems.add(YiDiaoBean("bB", 2))
                    mOptionsItems.add(YiDiaoBean("A", 3))
                    mOptionsItems.add(YiDiaoBean("bA", 4))
                    mOptionsItems.add(YiDiaoBean("G", 5))
                }
            }
            // Returns the shared companion list itself, not a copy, so a caller that keeps it sees
            // it cleared and refilled by the next inityiDiaoData call; for an unmatched diao it is
            // empty.
            return mOptionsItems
        }
    }
}
