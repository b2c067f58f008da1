/*
 * Draws an 8×8 letter board. Found words are coloured and a live drag selection is shown in grey,
 * and the drag becomes a straight run of cell indexes. ACTION_DOWN records a start cell. Each move
 * calls select, which snaps the drag to a direction and rebuilds mSelection through line. Release
 * hands a copy of the selection to the listener and empties it. Found words are drawn from their
 * start cell, direction and length through the same line helper, so the board and the selection
 * share one index scheme. Saved state keeps the found words but not the board or the selection.
 */
package com.pt.samanyagyan.wordsearchlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pt.samanyagyan.activity.ActCrossWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The word search board. A drag from a cell selects a straight line of cells in one of the eight
 * directions; on release the cells' indexes (row * columns + column) go to the listener. Found
 * words stay coloured, and they are kept across re-creation.
 */
public class CrossWordGridView extends View {

    /**
     * Receives the indexes in drag order, so the first entry is always the touch-down cell.
     */
    public interface OnWordSelectedListener {
        void onWordSelected(List<Integer> selectedIndexes);
    }

    /**
     * Colours of found words, on the board and in the word list.
     */
    public static final String[] arrColors = {"#FFCDD2", "#C8E6C9", "#BBDEFB", "#FFF9C4", "#E1BEE7", "#FFE0B2", "#B2EBF2", "#F0F4C3"};

    /**
     * onDraw reads mBoard[row][col] for every row and column up to these limits, so a board passed
     * to setBoard must be at least 8×8.
     */
    private static final int NUM_ROWS = 8;
    private static final int NUM_COLUMNS = 8;

    /**
     * Stays null until setBoard. While it is null, onDraw still draws the cell fills but no
     * letters.
     */
    private char[][] mBoard;
    /**
     * Order matters: the i-th word is drawn in arrColors[i % 8], so colours follow the order of
     * discovery. Words are written to and read from the saved Bundle, which needs
     * ActCrossWord.Word to be Parcelable.
     */
    private final ArrayList<ActCrossWord.Word> mFoundWords = new ArrayList<>();
    /**
     * Shared by onTouchEvent, select and clearHint. It holds only the current drag.
     */
    private final ArrayList<Integer> mSelection = new ArrayList<>();
    private OnWordSelectedListener mListener;
    /**
     * Both are -1 until the first ACTION_DOWN, and select ignores moves while mStartRow is
     * negative.
     */
    private int mStartRow = -1, mStartCol = -1;
    private final Paint mLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCellPaint = new Paint();

    public CrossWordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is left unset here because onDraw sets it from the cell height on every draw.
        mLetterPaint.setColor(Color.parseColor("#4a4a4a"));
        mLetterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getNumColumns() {
        return NUM_COLUMNS;
    }

    public int getNumRows() {
        return NUM_ROWS;
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The caller's array is kept by reference, so later edits to it show on the next redraw.
     */
    public void setBoard(char[][] board) {
        mBoard = board;
        invalidate();
    }

    /**
     * No duplicate check is made: the same word added twice takes two colour slots and shifts the
     * colours of later words.
     */
    public void wordFound(ActCrossWord.Word word) {
        mFoundWords.add(word);
        invalidate();
    }

    /**
     * Clears only the drag selection; found words stay coloured.
     */
    public void clearHint() {
        mSelection.clear();
        invalidate();
    }

    /**
     * The letters stay, because mBoard is not touched.
     */
    public void reset() {
        mFoundWords.clear();
        clearHint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is derived from width and the height spec is ignored. With 8 rows and 8 columns,
        // a width of 800 gives a height of 800, so the cells are square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * NUM_ROWS / NUM_COLUMNS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) NUM_COLUMNS;
        float cellHeight = getHeight() / (float) NUM_ROWS;
        // Letters fill 60% of the cell height. A 100 px cell gives 60 px text.
        mLetterPaint.setTextSize(cellHeight * 0.6f);
        // Drawing order matters: found words first, then the grey selection over them, then the
        // letters last so that no fill hides them.
        for (int i = 0; i < mFoundWords.size(); i++) {
            // The colours wrap around: a ninth word (i = 8) reuses the first colour.
            mCellPaint.setColor(Color.parseColor(arrColors[i % arrColors.length]));
            for (int index : cellsOf(mFoundWords.get(i))) {
                drawCell(canvas, index, cellWidth, cellHeight);
            }
        }
        mCellPaint.setColor(Color.LTGRAY);
        for (int index : mSelection) {
            drawCell(canvas, index, cellWidth, cellHeight);
        }
        // The fills above are drawn even without a board.
        if (mBoard == null) {
            return;
        }
        for (int row = 0; row < NUM_ROWS; row++) {
            for (int col = 0; col < NUM_COLUMNS; col++) {
                // The baseline is moved by -(ascent + descent)/2 so the glyph sits centred in the
                // cell. With ascent -30 and descent 8, the baseline lies 11 px below the cell
                // centre.
                canvas.drawText(String.valueOf(mBoard[row][col]), (col + 0.5f) * cellWidth,
                        (row + 0.5f) * cellHeight - (mLetterPaint.ascent() + mLetterPaint.descent()) / 2, mLetterPaint);
            }
        }
    }

    private void drawCell(Canvas canvas, int index, float cellWidth, float cellHeight) {
        // Index 19 decodes to row 19/8 = 2 and column 19%8 = 3.
        int row = index / NUM_COLUMNS;
        int col = index % NUM_COLUMNS;
        canvas.drawRect(col * cellWidth, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight, mCellPaint);
    }

    private List<Integer> cellsOf(ActCrossWord.Word word) {
        // The word's length sets how many cells are coloured from its start cell.
        return line(word.getRow(), word.getCol(), word.getDirection(), word.getWord().length());
    }

    /**
     * The indexes of count cells from (row, col) in the direction, stopping at the board's edge.
     */
    private List<Integer> line(int row, int col, ActCrossWord.Direction direction, int count) {
        List<Integer> cells = new ArrayList<>();
        // The loop stops at the board's edge, so the list can be shorter than count.
        for (int i = 0; i < count && row >= 0 && row < NUM_ROWS && col >= 0 && col < NUM_COLUMNS; i++) {
            cells.add(row * NUM_COLUMNS + col);
            // Vertical and horizontal steps are applied independently, so a diagonal moves both
            // the row and the column on each step.
            if (direction.isUp())
                row--;
            else if (direction.isDown())
                row++;
            if (direction.isLeft())
                col--;
            else if (direction.isRight())
                col++;
        }
        return cells;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cellWidth = getWidth() / (float) NUM_COLUMNS;
        float cellHeight = getHeight() / (float) NUM_ROWS;
        // Clamping maps touches outside the view to the edge cells. With 100 px cells, x = 850
        // gives 8, which becomes column 7.
        int col = Math.min(NUM_COLUMNS - 1, Math.max(0, (int) (event.getX() / cellWidth)));
        int row = Math.min(NUM_ROWS - 1, Math.max(0, (int) (event.getY() / cellHeight)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartRow = row;
                mStartCol = col;
                mSelection.clear();
                // A press alone selects just its own cell.
                mSelection.add(row * NUM_COLUMNS + col);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                select(row, col);
                return true;
            case MotionEvent.ACTION_UP:
                // The release point is applied first so the last cell counts. The selection is
                // copied before clearHint empties mSelection, which gives the listener its own
                // list.
                select(row, col);
                List<Integer> selected = new ArrayList<>(mSelection);
                clearHint();
                if (mListener != null && !selected.isEmpty()) {
                    mListener.onWordSelected(selected);
                }
                return true;
            // A cancelled gesture drops the selection without calling the listener.
            case MotionEvent.ACTION_CANCEL:
                clearHint();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Snaps the line from the start cell towards (row, col) to the nearest of the eight directions.
     * Rows grow downward on screen, so the row difference is negated to make upward angles positive.
     */
    private void select(int row, int col) {
        // Ignores moves that arrive before any ACTION_DOWN.
        if (mStartRow < 0) {
            return;
        }
        int dRow = row - mStartRow;
        int dCol = col - mStartCol;
        mSelection.clear();
        // Zero displacement keeps the single start cell, because atan2 gives no usable direction
        // for (0, 0).
        if (dRow == 0 && dCol == 0) {
            mSelection.add(mStartRow * NUM_COLUMNS + mStartCol);
        } else {
            // For example, a drag two rows up and two columns right gives atan2(2, 2) = π/4.
            ActCrossWord.Direction direction = ActCrossWord.Direction.getDirection((float) Math.atan2(-dRow, dCol));
            // The length is the larger of the two distances plus one, so dRow 1 and dCol 3 give 4
            // cells along the snapped direction, cut short at the edge.
            int length = Math.max(Math.abs(dRow), Math.abs(dCol)) + 1;
            mSelection.addAll(line(mStartRow, mStartCol, direction, length));
        }
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The super state is wrapped under "superState", and onRestoreInstanceState expects
        // exactly this Bundle shape and these keys.
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putParcelableArrayList("foundWords", mFoundWords);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        // The class loader must be set before the Word parcelables are read out of the Bundle.
        bundle.setClassLoader(ActCrossWord.Word.class.getClassLoader());
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // Restored words replace, rather than merge with, any words added earlier.
        mFoundWords.clear();
        ArrayList<ActCrossWord.Word> words = bundle.getParcelableArrayList("foundWords");
        mFoundWords.addAll(words);
        invalidate();
    }
}
