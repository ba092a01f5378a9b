/*
 * Keeps one CharacterDrawer per displayed character and moves them together toward a new text.
 * setCharacterList must run before updateText, which throws otherwise. The map it builds is shared
 * with every drawer created later. updateText first drops drawers that have collapsed to zero
 * width. It then walks DiffUtils actions between the current and new text: it inserts drawers,
 * retargets kept ones, and sends deleted ones toward char 0. scrollBy advances every drawer, and
 * the draw methods paint them left to right by moving the canvas.
 */
package com.obraren.gamesupport.view.ticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the character drawers that make up one ticker text and animates them.
 */
class TickerColumn {

    // One drawer per displayed character
    final ArrayList<CharacterDrawer> drawers = new ArrayList<>();

    // Character list
    private char[] characterList;
    /**
     * Maps each character to its position in characterList. If a character appears twice, the
     * later index wins, because put overwrites.
     */
    private Map<Character, Integer> charIndexMap;

    /**
     * The same metrics object is handed to every drawer this column creates.
     */
    private final TickerMetrics metrics;

    TickerColumn(TickerMetrics metrics) {
        this.metrics = metrics;
    }

    void setCharacterList(char[] charList) {
        characterList = charList;
        charIndexMap = new HashMap<>(characterList.length);
        for (int i = 0; i < characterList.length; i++) {
            charIndexMap.put(characterList[i], i);
        }
    }

    /**
     * This compares target characters, not current ones. A true result means the drawers are
     * already heading to this text, even mid-animation.
     */
    boolean matches(char[] text) {
        final int length = text.length;
        if (length != drawers.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (text[i] != drawers.get(i).getTargetChar()) {
                return false;
            }
        }
        return true;
    }

    void updateText(char[] text) {
        if (characterList == null) {
            throw new IllegalStateException("Need to call setCharacterList(char[]) first.");
        }

        // Remove drawers whose width has shrunk to zero
        for (int i = 0; i < drawers.size(); ) {
            if (drawers.get(i).getCurrentWidth() > 0) {
                i++;
            } else {
                drawers.remove(i);
            }
        }


        // getText is read after pruning, so each action lines up with a drawer still in the list.
        // Example: old "ab", new "axb", actions keep, insert, keep. 'a' keeps slot 0. A new drawer
        // goes into slot 1 and targets 'x'. Then the drawer at slot 2 targets 'b'.
        final int actions[] = DiffUtils.computeActions(getText(), text);
        int oldTextIndex = 0;
        int newTextIndex = 0;
        for (int action : actions) {

            // 1: insert, 0: keep, 2: delete
            switch (action) {
                case DiffUtils.ACTION_INSERT:
                    final CharacterDrawer newDrawer =
                            new CharacterDrawer(characterList, charIndexMap, metrics);
                    // The new drawer takes the current old index. The fall-through then sets its
                    // target and advances both indexes, so it uses up one new character and its
                    // own slot.
                    drawers.add(oldTextIndex, newDrawer);

                    // Fall-through
                case DiffUtils.ACTION_SAME:
                    final CharacterDrawer oldDrawer =
                            drawers.get(oldTextIndex);

                    oldDrawer.setTargetChar(text[newTextIndex]);


                    oldTextIndex++;
                    newTextIndex++;
                    break;

                case DiffUtils.ACTION_DELETE:
                    // A deleted character keeps its slot and animates toward char 0. Only the old
                    // index advances, and a later updateText removes the drawer once its width
                    // reaches zero.
                    drawers.get(oldTextIndex).setTargetChar((char) 0);

                    oldTextIndex++;
                    break;

                default:
                    // Any action code other than the three handled ones is rejected.
                    throw new IllegalArgumentException("Unknown action: " + action);
            }


        }
    }


    void resetAll() {
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            drawers.get(i).reset();
        }
    }


    /**
     * The same amount is applied to every drawer, so all characters animate in step.
     */
    void scrollBy(float amount) {
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            drawers.get(i).scrollBy(amount);
        }
    }

    float getTotalHeight() {
        float height = 0;
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            height += drawers.get(i).getHeight();
        }
        return height;
    }

    /**
     * This sums current widths, not final ones, so the result changes while characters grow or
     * collapse.
     */
    float getTotalWidth() {
        float width = 0;
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            width += drawers.get(i).getCurrentWidth();
        }
        return width;
    }

    /**
     * Returns the characters currently shown, which may differ from the targets that matches
     * checks.
     */
    char[] getText() {
        int length = drawers.size();
        char[] text = new char[length];
        for (int i = 0; i < length; i++) {
            text[i] = drawers.get(i).getCurrentChar();
        }
        return text;
    }


    /**
     * Each drawer is drawn and then the canvas shifts right by its current width. The canvas is
     * left translated by the total width, and nothing here restores it.
     */
    void drawText(Canvas canvas, Paint paint) {
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            CharacterDrawer drawer = drawers.get(i);
            drawer.draw(canvas, paint);
            canvas.translate(drawer.getCurrentWidth(), 0);
        }
    }

    /**
     * Each character gets its own background cell. The background is drawn shifted up by offsetY.
     * The character is centred within the background width. The canvas then moves right by that
     * width plus span. Example: background 40 wide, character 20 wide, span 4. The character
     * starts 10 into the cell, and the next cell starts 44 to the right.
     */
    public void drawWithBackground(Canvas canvas, Paint paint, int span, int offsetY, Drawable background) {
        int length = drawers.size();
        for (int i = 0; i < length; i++) {
            CharacterDrawer drawer = drawers.get(i);
            canvas.save();
            canvas.translate(0, -offsetY);
            background.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(background.getBounds().width() / 2 - drawer.getCurrentWidth() / 2, 0);
            drawer.draw(canvas, paint);
            canvas.restore();

            canvas.translate(background.getBounds().width() + span, 0);
        }
    }

}
