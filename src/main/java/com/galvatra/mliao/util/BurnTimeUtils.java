/*
 * Converts burn durations among three forms: a position in a 14-entry picker list, a count of
 * seconds or milliseconds, and a label from string resources. getBurnSelectList, getBurnPosition
 * and getBurnTime share one order, with index 0 for the burn_time_close label and indices 1 to 13
 * running from 5 seconds to 365 days, so a picker index can go straight to getBurnTime.
 * burnTimeToText reads milliseconds, burnTextToTime returns milliseconds and burnTextToSec returns
 * seconds, and each one falls back to the 30-second entry for input it does not know.
 * getReserveTime and getReserveTimeValue pair three reserve labels with durations in seconds.
 */
package com.galvatra.mliao.util;

import com.galvatra.mliao.R;
import com.galvatra.mliao.ui.BaseApp;

import java.util.ArrayList;

public class BurnTimeUtils {
    /**
     * Expects seconds; any value outside the 13 listed durations, 0 included, maps to position 0,
     * the slot the burn_time_close label holds in getBurnSelectList. For example, 3600 gives 6,
     * and getBurnTime(6) gives 3600 back.
     */
    public static int getBurnPosition(int burn) {
        int position = 0;
        switch (burn) {
            case 5:
                position = 1;
                break;
            case 30:
                position = 2;
                break;
            case 90:
                position = 3;
                break;
            case 600:
                position = 4;
                break;
            case 1800:
                position = 5;
                break;
            case 3600:
                position = 6;
                break;
            case 18000:
                position = 7;
                break;
            case 86400:
                position = 8;
                break;
            case 604800:
                position = 9;
                break;
            case 2592000:
                position = 10;
                break;
            case 7776000:
                position = 11;
                break;
            case 15552000:
                position = 12;
                break;
            case 31536000:
                position = 13;
                break;
            default:
                break;
        }
        return position;
    }

    /**
     * Inverse of getBurnPosition: returns seconds for positions 1 to 13, and 0 for position 0 or
     * anything out of range. Each product is computed in int before widening to long, which stays
     * in range since the largest, 365 days, is 31,536,000.
     */
    public static long getBurnTime(int position) {
        long burn = 0;
        switch (position) {
            case 1:
                burn = 5;
                break;
            case 2:
                burn = 30;
                break;
            case 3:
                burn = 90;
                break;
            case 4:
                burn = 10 * 60;
                break;
            case 5:
                burn = 30 * 60;
                break;
            case 6:
                burn = 60 * 60;
                break;
            case 7:
                burn = 5 * 60 * 60;
                break;
            case 8:
                burn = 24 * 60 * 60;
                break;
            case 9:
                burn = 7 * 24 * 60 * 60;
                break;
            case 10:
                burn = 30 * 24 * 60 * 60;
                break;
            case 11:
                burn = 90 * 24 * 60 * 60;
                break;
            case 12:
                burn = 180 * 24 * 60 * 60;
                break;
            case 13:
                burn = 365 * 24 * 60 * 60;
                break;
            default:
                break;
        }
        return burn;
    }

    /**
     * Takes milliseconds, unlike getBurnTime, so a caller holding seconds multiplies by 1000
     * first; 0 selects burn_time_close. The 30-day and longer tests use an L suffix for the same
     * overflow reason noted in burnTextToTime.
     */
    public static String burnTimeToText(long burn) {
        if (burn == 0) {
            return BaseApp.getInstance().getString(R.string.burn_time_close);
        } else if (burn == 5 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_5_s);
        } else if (burn == 30 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_30_s);
        } else if (burn == 90 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_90_s);
        } else if (burn == 10 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_10_m);
        } else if (burn == 30 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_30_m);
        } else if (burn == 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_1_h);
        } else if (burn == 5 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_5_h);
        } else if (burn == 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_1_d);
        } else if (burn == 7 * 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_7_d);
        } else if (burn == 30L * 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_30_d);
        } else if (burn == 90L * 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_90_d);
        } else if (burn == 180L * 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_180_d);
        } else if (burn == 365L * 24 * 60 * 60 * 1000) {
            return BaseApp.getInstance().getString(R.string.burn_time_365_d);
        }
        // Reached for any value not matched above, negatives included, so an unknown duration
        // shows the 30-second label rather than the close label.
        return BaseApp.getInstance().getString(R.string.burn_time_30_s);
    }

    /**
     * Compares the text with each resource label in turn and returns milliseconds; null or unknown
     * text keeps the default. Every comparison fetches the label again through
     * BaseApp.getInstance().
     */
    public static long burnTextToTime(String text) {
        // The default already equals the 30-second value, so that label's branch below assigns
        // nothing but still has to stop the chain before the later tests.
        long burn = 30 * 1000;
        if (BaseApp.getInstance().getString(R.string.burn_time_close).equals(text)) {
            burn = 0;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_5_s).equals(text)) {
            burn = 5 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_s).equals(text)) {
        } else if (BaseApp.getInstance().getString(R.string.burn_time_90_s).equals(text)) {
            burn = 90 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_10_m).equals(text)) {
            burn = 10 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_m).equals(text)) {
            burn = 30 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_1_h).equals(text)) {
            burn = 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_5_h).equals(text)) {
            burn = 5 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_1_d).equals(text)) {
            burn = 24 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_7_d).equals(text)) {
            burn = 7 * 24 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_d).equals(text)) {
            // The L suffix makes the product long: 30 days is 2,592,000,000 ms, above
            // Integer.MAX_VALUE of 2,147,483,647, whereas 7 days at 604,800,000 ms still fits in
            // int.
            burn = 30L * 24 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_90_d).equals(text)) {
            burn = 90L * 24 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_180_d).equals(text)) {
            burn = 180L * 24 * 60 * 60 * 1000;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_365_d).equals(text)) {
            burn = 365L * 24 * 60 * 60 * 1000;
        }
        return burn;
    }

    /**
     * Seconds counterpart of burnTextToTime, with the same labels, the same empty 30-second branch
     * and a default of 30; no long suffix is needed here because the largest product, 365 days, is
     * 31,536,000 seconds.
     */
    public static long burnTextToSec(String text) {
        long burn = 30 ;
        if (BaseApp.getInstance().getString(R.string.burn_time_close).equals(text)) {
            burn = 0;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_5_s).equals(text)) {
            burn = 5;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_s).equals(text)) {
        } else if (BaseApp.getInstance().getString(R.string.burn_time_90_s).equals(text)) {
            burn = 90;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_10_m).equals(text)) {
            burn = 10 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_m).equals(text)) {
            burn = 30 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_1_h).equals(text)) {
            burn = 60 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_5_h).equals(text)) {
            burn = 5 * 60 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_1_d).equals(text)) {
            burn = 24 * 60 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_7_d).equals(text)) {
            burn = 7 * 24 * 60 * 60;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_30_d).equals(text)) {
            burn = 30 * 24 * 60 * 60;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_90_d).equals(text)) {
            burn = 90 * 24 * 60 * 60;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_180_d).equals(text)) {
            burn = 180 * 24 * 60 * 60 ;
        } else if (BaseApp.getInstance().getString(R.string.burn_time_365_d).equals(text)) {
            burn = 365 * 24 * 60 * 60;
        }
        return burn;
    }

    /**
     * Order must stay aligned with the switches in getBurnPosition and getBurnTime: index 0 is
     * burn_time_close and index n is the label for getBurnTime(n). Inserting or reordering an
     * entry here without changing those switches shifts every mapping by one.
     */
    public static ArrayList<String> getBurnSelectList() {
        ArrayList<String> result = new ArrayList<>();
        result.add(BaseApp.getInstance().getString(R.string.burn_time_close));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_5_s));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_30_s));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_90_s));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_10_m));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_30_m));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_1_h));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_5_h));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_1_d));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_7_d));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_30_d));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_90_d));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_180_d));
        result.add(BaseApp.getInstance().getString(R.string.burn_time_365_d));

        return result;
    }

    /**
     * Label order here is the order of the checks in getReserveTimeValue, which gives 30, 60 and
     * 120 minutes.
     */
    public static ArrayList<String> getReserveTime(){
        ArrayList<String> result = new ArrayList<>();
        result.add(BaseApp.getInstance().getString(R.string.reserve_time_30));
        result.add(BaseApp.getInstance().getString(R.string.reserve_time_60));
        result.add(BaseApp.getInstance().getString(R.string.reserve_time_120));
        return  result;
    }

    /**
     * Returns seconds: 1800, 3600 or 7200 for the three labels; null or unknown text yields 7200,
     * the same as the reserve_time_120 label.
     */
    public static int getReserveTimeValue(String text){
        int reserve = 7200;
        if (BaseApp.getInstance().getString(R.string.reserve_time_30).equals(text)) {
            reserve = 30 * 60;
        } else if (BaseApp.getInstance().getString(R.string.reserve_time_60).equals(text)) {
            reserve = 60 * 60;
        } else if (BaseApp.getInstance().getString(R.string.reserve_time_120).equals(text)) {
            reserve = 120 * 60;
        }
        return  reserve;
    }
}
