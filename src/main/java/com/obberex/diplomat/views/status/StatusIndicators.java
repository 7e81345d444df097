/*
 * Static helpers that colour thermostat text and show battery charge. The mode colour helpers map
 * cooling states to the cold colour, heating states to the hot colour, and null or anything else
 * to the primary colour; the String form parses first and delegates. The battery helper reads
 * batteryStatus, preferring the session's cached copy of the device, and turns the percentage into
 * one of four drawable levels through getBatteryLevel.
 */
package com.obberex.diplomat.views.status;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.ThermostatMode;
import com.obberex.diplomat.model.ThermostatOperatingState;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;

public class StatusIndicators {
    public static int getModeColor(Application context, ThermostatOperatingState mode) {
        int color;

        // A null state gets the primary colour, as the default case does for unmatched states.
        if (mode==null) {
            color=context.getResources().getColor(R.color.text_color_primary);
        }
        else {
            switch(mode) {
                // Pending states share the colour of the matching active state.
                case Cooling:
                case PendingCool:
                    color=context.getResources().getColor(R.color.text_color_cold);
                    break;
                case Heating:
                case PendingHeat:
                    color=context.getResources().getColor(R.color.text_color_hot);
                    break;
                default:
                    color=context.getResources().getColor(R.color.text_color_primary);
                    break;
            }
        }
        return color;
    }

    public static int getModeColor(Application context, ThermostatMode mode) {
        int color;

        if (mode==null) {
            color=context.getResources().getColor(R.color.text_color_primary);
        }
        else {
            switch(mode) {
                // Every cool variant, whether raw, auto or energy-save, takes the cold colour; the
                // heat variants below mirror it with the hot colour.
                case Cool:
                case RawCool:
                case RawAutoCool:
                case RawESAutoCool:
                case EnergySaveCool:
                case RawESCool:
                    color=context.getResources().getColor(R.color.text_color_cold);
                    break;
                case Heat:
                case RawHeat:
                case RawAutoHeat:
                case RawESAutoHeat:
                case EnergySaveHeat:
                case RawESHeat:
                    color=context.getResources().getColor(R.color.text_color_hot);
                    break;
                default:
                    color=context.getResources().getColor(R.color.text_color_primary);
                    break;
            }
        }
        return color;
    }

    public static int getModeColor(Application context, String m) {
        // Whatever fromValue returns, null included, is handled by the enum overload.
        ThermostatMode mode=ThermostatMode.fromValue(m);
        return getModeColor(context, mode);
    }


    public static void updateBatteryIndicator(HubDevice d, ImageView indicator, TextView textView) {
        Integer battery = Integer.valueOf(0);
        // When the session cache holds a copy of this device, that copy's batteryStatus is used
        // instead of the passed object's.
        HubDevice cached = DiplomatApplication.getInstance().getManager().getSession().getDeviceCache().lookup(d);
        if(cached != null) {
            battery = cached.getIntAttribute("batteryStatus");
        } else {
            battery = d.getIntAttribute("batteryStatus");
        }

        // A missing attribute or an absent view leaves both views unchanged.
        if(battery != null && textView != null && indicator != null) {
            // A reading of 0 hides both the indicator and its text.
            if(battery.intValue() == 0) {
                // A view set to INVISIBLE is left untouched here and below.
                if(indicator.getVisibility() == View.VISIBLE)
                    indicator.setVisibility(View.GONE);

                if(textView.getVisibility() == View.VISIBLE)
                    textView.setVisibility(View.GONE);
            } else {
                if(indicator.getVisibility() == View.GONE)
                    indicator.setVisibility(View.VISIBLE);

                if(textView.getVisibility() == View.GONE)
                    textView.setVisibility(View.VISIBLE);

                // For example, 60 percent gives image level 2 and the text "60%".
                indicator.setImageLevel(getBatteryLevel(battery.intValue()));
                textView.setText(battery.toString() + "%");
            }
        }

    }

    /**
     * Maps a percentage to four image levels: below 25 gives 0, 25 to 49 gives 1, and 50 to 74
     * gives 2. Anything 75 or above, including values over 100, gives 3, and negatives give 0.
     */
    public static int getBatteryLevel(int percent) {
        if(percent < 25)
            return 0;
        if(percent < 50)
            return 1;
        if(percent < 75)
            return 2;

        return 3;
    }

}
