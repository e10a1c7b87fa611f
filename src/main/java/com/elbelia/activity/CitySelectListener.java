/*
 * Callback contract for passing on the AllCity a user picked.
 */
package com.elbelia.activity;

import com.elbelia.bean.AllCity;

interface CitySelectListener {

    void onCityPicked(AllCity allCity);
}
