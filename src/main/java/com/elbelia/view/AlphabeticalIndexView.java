/*
 * Vertical index bar that draws "#" and A to Z in equal slots, turns touches into the letter under
 * the finger and reports each change to a listener. dispatchTouchEvent maps the touch y to a slot,
 * stores it in selectedIndex and sets touching. onDraw reads both to highlight the chosen letter
 * and tint the background while a finger is down. groupCities is a static helper, separate from
 * drawing, that buckets cities by their getChines letter in the same order as the bar.
 */
package com.elbelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AllCity;
import com.elbelia.module.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引列表
 *
 */
public class AlphabeticalIndexView extends View {
    /**
     * 27 entries; slot i is both drawn and hit-tested at index i, so reordering or adding letters
     * changes both at once.
     */
    String[] letters = {
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"
    };
    /**
     * -1 means nothing is highlighted; otherwise it is an index into letters.
     */
    int selectedIndex = -1;
    /**
     * One Paint is reused for every letter and reset after each one is drawn.
     */
    Paint paint = new Paint();

    public AlphabeticalIndexView(Context context) {
        super(context);
    }

    public AlphabeticalIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabeticalIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Groups cities whose getChines is exactly "#" or a single uppercase letter; for example,
     * inputs B, A, B and "b" give [[A], [B, B]]. Lowercase and other values are dropped, input
     * order is kept within each group, and empty groups are left out. As a result, a group's
     * position in the result need not match its letter's index.
     */
    public static List<List<AllCity>> groupCities(List<AllCity> cities) {
        List<List<AllCity>> cityGroups = new ArrayList<List<AllCity>>();
        List<AllCity> groupHash = new ArrayList<AllCity>();
        List<AllCity> groupA = new ArrayList<AllCity>();
        List<AllCity> groupB = new ArrayList<AllCity>();
        List<AllCity> groupC = new ArrayList<AllCity>();
        List<AllCity> groupD = new ArrayList<AllCity>();
        List<AllCity> groupE = new ArrayList<AllCity>();
        List<AllCity> groupF = new ArrayList<AllCity>();
        List<AllCity> groupG = new ArrayList<AllCity>();
        List<AllCity> groupH = new ArrayList<AllCity>();
        List<AllCity> groupI = new ArrayList<AllCity>();
        List<AllCity> groupJ = new ArrayList<AllCity>();
        List<AllCity> groupK = new ArrayList<AllCity>();
        List<AllCity> groupL = new ArrayList<AllCity>();
        List<AllCity> groupM = new ArrayList<AllCity>();
        List<AllCity> groupN = new ArrayList<AllCity>();
        List<AllCity> groupO = new ArrayList<AllCity>();
        List<AllCity> groupP = new ArrayList<AllCity>();
        List<AllCity> groupQ = new ArrayList<AllCity>();
        List<AllCity> groupR = new ArrayList<AllCity>();
        List<AllCity> groupS = new ArrayList<AllCity>();
        List<AllCity> groupT = new ArrayList<AllCity>();
        List<AllCity> groupU = new ArrayList<AllCity>();
        List<AllCity> groupV = new ArrayList<AllCity>();
        List<AllCity> groupW = new ArrayList<AllCity>();
        List<AllCity> groupX = new ArrayList<AllCity>();
        List<AllCity> groupY = new ArrayList<AllCity>();
        List<AllCity> groupZ = new ArrayList<AllCity>();

        // A null list throws here; an empty list gives an empty result.
        for (AllCity city : cities) {
            if ("#".equals(city.getChines())) {
                groupHash.add(city);
            } else if ("A".equals(city.getChines())) {
                groupA.add(city);
            } else if ("B".equals(city.getChines())) {
                groupB.add(city);
            } else if ("C".equals(city.getChines())) {
                groupC.add(city);
            } else if ("D".equals(city.getChines())) {
                groupD.add(city);
            } else if ("E".equals(city.getChines())) {
                groupE.add(city);
            } else if ("F".equals(city.getChines())) {
                groupF.add(city);
            } else if ("G".equals(city.getChines())) {
                groupG.add(city);
            } else if ("H".equals(city.getChines())) {
                groupH.add(city);
            } else if ("I".equals(city.getChines())) {
                groupI.add(city);
            } else if ("J".equals(city.getChines())) {
                groupJ.add(city);
            } else if ("K".equals(city.getChines())) {
                groupK.add(city);
            } else if ("L".equals(city.getChines())) {
                groupL.add(city);
            } else if ("N".equals(city.getChines())) {
                groupN.add(city);
            } else if ("M".equals(city.getChines())) {
                groupM.add(city);
            } else if ("O".equals(city.getChines())) {
                groupO.add(city);
            } else if ("P".equals(city.getChines())) {
                groupP.add(city);
            } else if ("Q".equals(city.getChines())) {
                groupQ.add(city);
            } else if ("R".equals(city.getChines())) {
                groupR.add(city);
            } else if ("S".equals(city.getChines())) {
                groupS.add(city);
            } else if ("T".equals(city.getChines())) {
                groupT.add(city);
            } else if ("U".equals(city.getChines())) {
                groupU.add(city);
            } else if ("V".equals(city.getChines())) {
                groupV.add(city);
            } else if ("W".equals(city.getChines())) {
                groupW.add(city);
            } else if ("X".equals(city.getChines())) {
                groupX.add(city);
            } else if ("Y".equals(city.getChines())) {
                groupY.add(city);
            } else if ("Z".equals(city.getChines())) {
                groupZ.add(city);
            }
        }

        // Groups are appended in # then A to Z order, matching the bar's letter order.
        if (groupHash.size() > 0) {
            cityGroups.add(groupHash);
        }
        if (groupA.size() > 0) {
            cityGroups.add(groupA);
        }
        if (groupB.size() > 0) {
            cityGroups.add(groupB);
        }
        if (groupC.size() > 0) {
            cityGroups.add(groupC);
        }
        if (groupD.size() > 0) {
            cityGroups.add(groupD);
        }
        if (groupE.size() > 0) {
            cityGroups.add(groupE);
        }
        if (groupF.size() > 0) {
            cityGroups.add(groupF);
        }
        if (groupG.size() > 0) {
            cityGroups.add(groupG);
        }
        if (groupH.size() > 0) {
            cityGroups.add(groupH);
        }
        if (groupI.size() > 0) {
            cityGroups.add(groupI);
        }
        if (groupJ.size() > 0) {
            cityGroups.add(groupJ);
        }
        if (groupK.size() > 0) {
            cityGroups.add(groupK);
        }
        if (groupL.size() > 0) {
            cityGroups.add(groupL);
        }
        if (groupM.size() > 0) {
            cityGroups.add(groupM);
        }
        if (groupN.size() > 0) {
            cityGroups.add(groupN);
        }
        if (groupO.size() > 0) {
            cityGroups.add(groupO);
        }
        if (groupP.size() > 0) {
            cityGroups.add(groupP);
        }
        if (groupQ.size() > 0) {
            cityGroups.add(groupQ);
        }
        if (groupR.size() > 0) {
            cityGroups.add(groupR);
        }
        if (groupS.size() > 0) {
            cityGroups.add(groupS);
        }
        if (groupT.size() > 0) {
            cityGroups.add(groupT);
        }
        if (groupU.size() > 0) {
            cityGroups.add(groupU);
        }
        if (groupV.size() > 0) {
            cityGroups.add(groupV);
        }
        if (groupW.size() > 0) {
            cityGroups.add(groupW);
        }
        if (groupX.size() > 0) {
            cityGroups.add(groupX);
        }
        if (groupY.size() > 0) {
            cityGroups.add(groupY);
        }
        if (groupZ.size() > 0) {
            cityGroups.add(groupZ);
        }


        return cityGroups;
    }

    /**
     * Set on down and cleared on up or cancel; onDraw uses it for the background tint.
     */
    boolean touching = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // Scales y to a slot: with height 540 and 27 letters, y 100 gives 100 / 540 * 27 = 5,
        // which is "E". A y less than one slot above the top truncates to 0; a y at or past the
        // bottom gives 27 or more and is ignored below.
        final int newSelectedIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Nothing fires, and selectedIndex stays as it was, while no listener is set or
                // the finger stays in the same slot.
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                    // Guards against touches outside the bar, which keep arriving while the
                    // gesture continues.
                    if (newSelectedIndex > -1 && newSelectedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[newSelectedIndex]);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != newSelectedIndex && listener != null) {
                    if (newSelectedIndex > -1 && newSelectedIndex < letters.length) {
                        listener.onTouchingLetterChanged(letters[newSelectedIndex]);
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
            // A cancelled gesture clears the highlight and background like a lift does.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Back to -1, so touching the same letter on the next gesture counts as a change
                // and fires again.
                selectedIndex = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events coming. Because super isn't called,
        // onTouchEvent and click handling on this view are not reached through this path.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            // Translucent black wash behind the letters while the bar is touched.
            canvas.drawColor(Color.parseColor("#10000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer slot height: 540 / 27 = 20, and with a height of 550 the last 10 pixels are left
        // empty below the letters.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#333333"));
            // 14 dp, converted through the application instance; it is set again on each pass
            // because reset clears it.
            paint.setTextSize(CommonUtil.dpToPx(CjolApplication.instance, 14));
            Typeface tf = Typeface.DEFAULT;
            paint.setTypeface(tf);
            paint.setAntiAlias(true);
            // The selected slot gets the highlight color and fake bold, overriding the color set
            // just above.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centres each letter horizontally by subtracting half its measured width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline at the bottom of slot i: with a slot of 20, "#" sits on y 20 and "A" on y
            // 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears color, size and bold so the highlight doesn't carry over to the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only defers to the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Receives letter changes; while it is null, touches change no selection.
     */
    private OnTouchingLetterChangedListener listener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the letter string, for example "E", once for each change of slot during a gesture.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
