/*
 * Animates one character cell. reset() takes what is shown now as the start, scrollBy() advances a
 * progress from 0 to 1, and update() derives the shown char, position and width from start, target
 * and progress. Positions are float indexes into characterList, and draw() paints from them at the
 * canvas origin.
 */
package com.obraren.gamesupport.view.ticker;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

/**
 * One character of the ticker. It scrolls through the character list from where it stood at the
 * last reset() to its target char, and its width follows. Char 0 is the empty character (width 0);
 * a character outside the list is swapped in at the end of the scroll instead.
 */
class CharacterDrawer {

    private final char[] characterList;
    private final Map<Character, Integer> charIndexMap;
    private final TickerMetrics metrics;

    private char startChar;
    private char currentChar;
    private char targetChar;
    /**
     * -1 means the char is outside characterList; a fractional value lies between two entries.
     */
    private float startPosition = -1;
    private float currentPosition = -1;
    private float startWidth;
    private float currentWidth;
    private float progress = 1f;

    CharacterDrawer(char[] characterList, Map<Character, Integer> charIndexMap, TickerMetrics metrics) {
        this.characterList = characterList;
        this.charIndexMap = charIndexMap;
        this.metrics = metrics;
        // The first scroll starts from the empty char's index, so a new cell rolls in from blank;
        // currentChar and currentWidth begin as 0.
        currentPosition = indexOf((char) 0);
        reset();
    }

    char getTargetChar() {
        return targetChar;
    }

    void setTargetChar(char targetChar) {
        this.targetChar = targetChar;
    }

    char getCurrentChar() {
        return currentChar;
    }

    float getCurrentWidth() {
        return currentWidth;
    }

    float getHeight() {
        return metrics.getCharHeight();
    }

    /**
     * Starts a new scroll from what is shown now.
     */
    void reset() {
        startChar = currentChar;
        startPosition = currentPosition;
        startWidth = currentWidth;
        progress = 0f;
        update();
    }

    /**
     * Moves the scroll on by a part (0..1) of its whole way.
     */
    void scrollBy(float amount) {
        // Clamped to the range 0 to 1: 0.9 plus 0.3 gives 1, which ends the scroll.
        progress = Math.max(0f, Math.min(1f, progress + amount));
        update();
    }

    private void update() {
        float targetPosition = indexOf(targetChar);
        // Linear: going from 0 to a target width of 20 px gives 10 at progress 0.5.
        currentWidth = startWidth + (metrics.getCharWidth(targetChar) - startWidth) * progress;
        if (progress >= 1f) {
            currentChar = targetChar;
            currentPosition = targetPosition;
        } else if (startPosition >= 0 && targetPosition >= 0) {
            currentPosition = startPosition + (targetPosition - startPosition) * progress;
            currentChar = characterList[Math.round(currentPosition)];
        } else {
            currentChar = startChar;
            currentPosition = startPosition;
        }
    }

    private int indexOf(char c) {
        Integer index = charIndexMap.get(c);
        return index == null ? -1 : index;
    }

    /**
     * Draws at the canvas origin: the character at the scroll position, and the next one coming up
     * from below it while between two.
     */
    void draw(Canvas canvas, Paint paint) {
        float baseline = metrics.getCharBaseline();
        if (currentPosition < 0) {
            drawChar(canvas, paint, currentChar, baseline);
            return;
        }
        int index = (int) Math.floor(currentPosition);
        // The fraction past index lifts the text. Position 4.25 with height 40 raises entry 4 by
        // 10 and draws entry 5 30 below the baseline; TickerView's clip hides whatever leaves the
        // line.
        float offset = (currentPosition - index) * metrics.getCharHeight();
        drawChar(canvas, paint, characterList[index], baseline - offset);
        if (offset > 0 && index + 1 < characterList.length) {
            drawChar(canvas, paint, characterList[index + 1], baseline - offset + metrics.getCharHeight());
        }
    }

    private void drawChar(Canvas canvas, Paint paint, char c, float y) {
        if (c != 0) {
            canvas.drawText(String.valueOf(c), 0, y, paint);
        }
    }
}
