/*
 * Caches the title text and check-mark views of one selectable row.
 */
package com.elbelia.activity.myresume;

import android.widget.TextView;

class SelectableItemHolder {
    TextView titleText;
    TextView checkMark;
}
