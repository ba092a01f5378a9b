/*
 * Finds an edit script between two char arrays with an edit-distance table, then walks back
 * through the table into one action per step. A changed character costs 1, like an insert or
 * delete, but is reported as ACTION_SAME, so its drawer scrolls to the new char.
 */
package com.obraren.gamesupport.view.ticker;

/**
 * The fewest edits that turn one text into another, for TickerColumn: 0 keeps a character's drawer
 * (it scrolls to the new character), 1 inserts one, 2 deletes one.
 */
class DiffUtils {

    static final int ACTION_SAME = 0;
    static final int ACTION_INSERT = 1;
    static final int ACTION_DELETE = 2;

    static int[] computeActions(char[] from, char[] to) {
        int n = from.length;
        int m = to.length;
        // cost[i][j] is the fewest edits that turn the first i chars of from into the first j
        // chars of to; row 0 and column 0 cost i + j.
        int[][] cost = new int[n + 1][m + 1];
        for (int i = 0; i <= n; i++) {
            for (int j = 0; j <= m; j++) {
                if (i == 0 || j == 0) {
                    cost[i][j] = i + j;
                } else {
                    int same = cost[i - 1][j - 1] + (from[i - 1] == to[j - 1] ? 0 : 1);
                    cost[i][j] = Math.min(same, Math.min(cost[i - 1][j], cost[i][j - 1]) + 1);
                }
            }
        }
        // Walked back from the ends, so when a text grows or shrinks the change falls on the left,
        // where a number gains or loses its digits.
        int[] reversed = new int[n + m];
        // When costs tie, the walk back prefers keeping a drawer, then inserting. "99" to "100"
        // gives INSERT, SAME, SAME: a new digit appears on the left and both 9s roll to 0.
        int count = 0;
        int i = n;
        int j = m;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && cost[i][j] == cost[i - 1][j - 1] + (from[i - 1] == to[j - 1] ? 0 : 1)) {
                reversed[count++] = ACTION_SAME;
                i--;
                j--;
            } else if (j > 0 && cost[i][j] == cost[i][j - 1] + 1) {
                reversed[count++] = ACTION_INSERT;
                j--;
            } else {
                reversed[count++] = ACTION_DELETE;
                i--;
            }
        }
        int[] actions = new int[count];
        for (int k = 0; k < count; k++) {
            actions[k] = reversed[count - 1 - k];
        }
        return actions;
    }
}
