/*
 * Maps small integer category indices to display data: a name, drawable resource ids for list,
 * mode, marker and alternate icons, a store link and a numeric type code. Each method is a
 * stateless switch on its argument, so the methods share no state and can be called in any order.
 * The name, category icon, marker, alternate icon and store tables use the same indices; for
 * example, 5 is "Lights" and picks the light drawables and the light store link. Values outside a
 * table's cases fall to a default: "Unknown", a warning icon, the home-mode icon, -1 or the
 * learnmore store link. typeFromCode inverts deviceTypeCode by scanning upward from index 0.
 */
package com.obberex.diplomat.model;

import com.obberex.diplomat.network.Director;
import com.obberex.diplomat.staples.R;

public class DeviceIcons {
    /**
     * Returns the display name for a category index from 0 to 30; any other value, negatives
     * included, yields "Unknown" rather than throwing.
     */
    public static String categoryName(int i) {
        switch (i) {
            case 0:
                return "Activities";
            case 1:
                return "Device Assistant";
            case 2:
                return "Rooms";
            case 3:
                return "Users";
            case 4:
                return "Explore";
            case 5:
                return "Lights";
            case 6:
                return "Locks";
            case 7:
                return "Thermostats";
            case 8:
                return "Outlets";
            case 9:
                return "Cameras";
            case 10:
                return "Window Coverings";
            case 11:
                return "Awnings";
            case 12:
                return "Sensors";
            case 13:
                return "Alarms";
            case 14:
                return "Doorbells";
            case 15:
                return "Voice Control";
            case 16:
                return "Garage Doors";
            case 17:
                return "Fans";
            case 18:
                return "Appliances";
            case 19:
                return "Audio-Video";
            case 20:
                return "Security";
            case 21:
                return "Safes";
            case 22:
                return "Computers";
            case 23:
                return "Pools";
            case 24:
                return "Lawns";
            case 25:
                return "Meters";
            case 26:
                return "Modes";
            case 27:
                return "Fitness";
            case 28:
                return "Pets";
            case 29:
                return "Health";
            case 30:
                return "Audio";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns the _01 drawable when active is true or null and the _00 drawable when it is false;
     * for example, categoryIcon(6, false) gives icn02lock_00_ph. Index 25 and every unlisted index
     * share the warning icon.
     */
    public static int categoryIcon(int i, Boolean active) {
        // A null flag counts as active
        int iconSet = 1;
        if (active != null && !active.booleanValue()) {
            iconSet = 0;
        }
        // Index 0 returns before iconSet is read, so the activity category has one icon in both
        // states.
        switch (i) {
            case 0:
                return R.drawable.icn02activity_01_ph;
            case 1:
                return iconSet != 0 ? R.drawable.icn02deviceassistant_01_ph : R.drawable.icn02deviceassistant_00_ph;
            case 2:
                return iconSet != 0 ? R.drawable.icn02room_01_ph : R.drawable.icn02room_00_ph;
            case 3:
                return iconSet != 0 ? R.drawable.icn02user_01_ph : R.drawable.icn02user_00_ph;
            case 4:
                return iconSet != 0 ? R.drawable.icn02explorer_01_ph : R.drawable.icn02explorer_00_ph;
            case 5:
                return iconSet != 0 ? R.drawable.icn02lighton_01_ph : R.drawable.icn02lighton_00_ph;
            case 6:
                return iconSet != 0 ? R.drawable.icn02lock_01_ph : R.drawable.icn02lock_00_ph;
            case 7:
                return iconSet != 0 ? R.drawable.icn02comfort_01_ph : R.drawable.icn02comfort_00_ph;
            case 8:
                return iconSet != 0 ? R.drawable.icn02outlet_01_ph : R.drawable.icn02outlet_00_ph;
            case 9:
                return iconSet != 0 ? R.drawable.icn02camera_01_ph : R.drawable.icn02camera_00_ph;
            case 10:
                return iconSet != 0 ? R.drawable.icn02shadedown_01_ph : R.drawable.icn02shadedown_00_ph;
            case 11:
                return iconSet != 0 ? R.drawable.icn02awningpreset_01_ph : R.drawable.icn02awningpreset_00_ph;
            case 12:
                return iconSet != 0 ? R.drawable.icn02sensor_01_ph : R.drawable.icn02sensor_00_ph;
            case 13:
                return iconSet != 0 ? R.drawable.icn02alarm_01_ph : R.drawable.icn02alarm_00_ph;
            case 14:
                return iconSet != 0 ? R.drawable.icn02doorbell_01_ph : R.drawable.icn02doorbell_00_ph;
            case 15:
                return iconSet != 0 ? R.drawable.icn02voice_01_ph : R.drawable.icn02voice_00_ph;
            case 16:
                return iconSet != 0 ? R.drawable.icn02garagedoordown_01_ph : R.drawable.icn02garagedoordown_00_ph;
            case 17:
                return iconSet != 0 ? R.drawable.icn02fan_01_ph : R.drawable.icn02fan_00_ph;
            case 18:
                return iconSet != 0 ? R.drawable.icn02appliance_01_ph : R.drawable.icn02appliance_00_ph;
            case 19:
                return iconSet != 0 ? R.drawable.icn02audiovideo_01_ph : R.drawable.icn02audiovideo_00_ph;
            case 20:
                return iconSet != 0 ? R.drawable.icn02security_01_ph : R.drawable.icn02security_00_ph;
            case 21:
                return iconSet != 0 ? R.drawable.icn02safe_01_ph : R.drawable.icn02safe_00_ph;
            case 22:
                return iconSet != 0 ? R.drawable.icn02computer_01_ph : R.drawable.icn02computer_00_ph;
            case 23:
                return iconSet != 0 ? R.drawable.icn02pool_01_ph : R.drawable.icn02pool_00_ph;
            case 24:
                return iconSet != 0 ? R.drawable.icn02lawn_01_ph : R.drawable.icn02lawn_00_ph;
            case 25:
                // The test is written as == 0 with the branches swapped, yet it still gives _00
                // only when inactive, the same as the default branch below.
                return iconSet == 0 ? R.drawable.icn02warningco_00_ph : R.drawable.icn02warningco_01_ph;
            case 26:
                return iconSet != 0 ? R.drawable.icn02mode_01_ph : R.drawable.icn02mode_00_ph;
            case 27:
                return iconSet != 0 ? R.drawable.icn02wearable_01_ph : R.drawable.icn02wearable_00_ph;
            case 28:
                return iconSet != 0 ? R.drawable.icn02pet_01_ph : R.drawable.icn02pet_00_ph;
            case 29:
                return iconSet != 0 ? R.drawable.icn02health_01_ph : R.drawable.icn02health_00_ph;
            case 30:
                return iconSet != 0 ? R.drawable.icn02audio_01_ph : R.drawable.icn02audio_00_ph;
            default:
                return iconSet == 0 ? R.drawable.icn02warningco_00_ph : R.drawable.icn02warningco_01_ph;
        }
    }

    /**
     * Returns the icn03 mode icon for indices 2 to 4 (away, sleep, vacation); every other value,
     * including 1, 0 and negatives, gets the home icon, and there is no inactive variant as there
     * is in modeIconForState.
     */
    public static int modeIcon(int i) {
        switch (i) {
            case 2:
                return R.drawable.icn03modeaway_01_ph;
            case 3:
                return R.drawable.icn03modesleep_01_ph;
            case 4:
                return R.drawable.icn03modevacation_01_ph;
            default:
                return R.drawable.icn03modehome_01_ph;
        }
    }

    /**
     * active picks between the _01 set (true) and the _00 set (false). Index 1 only differs from
     * the fallback when active is true.
     */
    public static int modeIconForState(int i, boolean active) {
        // Both branches fall back to this, so an unknown index with active true still gets the _00
        // home icon.
        int fallback = R.drawable.icn02modehome_00_ph;
        if (active) {
            switch (i) {
                case 1:
                    return R.drawable.icn02modehome_01_ph;
                case 2:
                    return R.drawable.icn02modeaway_01_ph;
                case 3:
                    return R.drawable.icn02modesleep_01_ph;
                case 4:
                    return R.drawable.icn02modevacation_01_ph;
                default:
                    return fallback;
            }
        }
        // Reached only when active is false; for example, modeIconForState(3, false) returns
        // icn02modesleep_00_ph, while 1, 0 and 9 all return the fallback.
        switch (i) {
            case 2:
                return R.drawable.icn02modeaway_00_ph;
            case 3:
                return R.drawable.icn02modesleep_00_ph;
            case 4:
                return R.drawable.icn02modevacation_00_ph;
            default:
                return fallback;
        }
    }

    /**
     * Translates an index from 0 to 28 to a numeric code and anything else to -1. The mapping is
     * not one-to-one: 0, 8, 9 and 26 all give 28, and 5 and 21 both give 12, so typeFromCode
     * recovers only the lowest of such indices. The -1 result is what ends typeFromCode's scan, so
     * the mapped codes must not be -1 and the first unmapped index must return -1.
     */
    public static int deviceTypeCode(int i) {
        switch (i) {
            case 0:
                return 28;
            case 1:
                return 8;
            case 2:
                return 5;
            case 3:
                return 10;
            case 4:
                return 11;
            case 5:
                return 12;
            case 6:
                return 22;
            case 7:
                return 18;
            case 8:
                return 28;
            case 9:
                return 28;
            case 10:
                return 6;
            case 11:
                return 7;
            case 12:
                return 9;
            case 13:
                return 23;
            case 14:
                return 25;
            case 15:
                return 13;
            case 16:
                return 19;
            case 17:
                return 17;
            case 18:
                return 16;
            case 19:
                return 24;
            case 20:
                return 21;
            case 21:
                return 12;
            case 22:
                return 20;
            case 23:
                return 15;
            case 24:
                return 27;
            case 25:
                return 14;
            case 26:
                return 28;
            case 27:
                return 29;
            case 28:
                return 30;
            default:
                return -1;
        }
    }

    // Reverse lookup of deviceTypeCode: first index mapping to the code, or the first unmapped index
    public static int typeFromCode(int code) {
        // The code of index 0 is fetched before the loop, so index 0 is tested first. For example,
        // typeFromCode(8) sees 28 at index 0 and then 8 at index 1, and returns 1;
        // typeFromCode(12) returns 5, never 21. A code with no match, such as 1, scans until
        // deviceTypeCode(29) returns -1 and yields 29, so 29 means no match.
        int index = 0;
        int deviceTypeCode = deviceTypeCode(0);
        // The -1 test bounds the loop, because deviceTypeCode returns -1 for every index above 28;
        // without it, an unmatched code would loop forever.
        while (deviceTypeCode != code && deviceTypeCode != -1) {
            index++;
            deviceTypeCode = deviceTypeCode(index);
        }
        return index;
    }

    /**
     * Returns a mark00 drawable for most category indices. Indices 0 to 4, 26, 28, 29 and any
     * other unlisted value get the icn03 warning icon, and 20 reuses the lock marker.
     */
    public static int markerIcon(int i) {
        switch (i) {
            case 5:
                return R.drawable.mark00light_ph;
            case 6:
                return R.drawable.mark00lock_ph;
            case 7:
                return R.drawable.mark00comfort_ph;
            case 8:
                return R.drawable.mark00outlet_ph;
            case 9:
                return R.drawable.mark00camera_ph;
            case 10:
                return R.drawable.mark00windowcover_ph;
            case 11:
            default:
                // Case 11 shares this return with default, so it gets the warning icon; 19 and 21
                // to 25 below reach the same drawable through their own cases.
                return R.drawable.icn03warningco_01_ph;
            case 12:
                return R.drawable.mark00sensor_ph;
            case 13:
                return R.drawable.mark00alarm_ph;
            case 14:
                return R.drawable.mark00doorbell_ph;
            case 15:
                return R.drawable.mark00voice_ph;
            case 16:
                return R.drawable.mark00garage_ph;
            case 17:
                return R.drawable.mark00fan_ph;
            case 18:
                return R.drawable.mark00appliance_ph;
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return R.drawable.icn03warningco_01_ph;
            case 20:
                return R.drawable.mark00lock_ph;
            case 27:
                return R.drawable.mark00fitness_ph;
            case 30:
                return R.drawable.mark00audio_ph;
        }
    }

    /**
     * Returns the icn05 drawable for category indices 5 to 30. 19 and 30 share the audio icon,
     * while 25, 26, 28, 29 and every value outside the listed cases, 0 to 4 included, get the
     * warningfire icon.
     */
    public static int alternateIcon(int i) {
        switch (i) {
            case 5:
                return R.drawable.icn05lighton_01_ph;
            case 6:
                return R.drawable.icn05lock_01_ph;
            case 7:
                return R.drawable.icn05comfort_01_ph;
            case 8:
                return R.drawable.icn05outlet_01_ph;
            case 9:
                return R.drawable.icn05camera_01_ph;
            case 10:
                return R.drawable.icn05windowtreatment_01_ph;
            case 11:
                return R.drawable.icn05awningdown_01_ph;
            case 12:
                return R.drawable.icn05sensor_01_ph;
            case 13:
                return R.drawable.icn05alarm_01_ph;
            case 14:
                return R.drawable.icn05doorbell_01_ph;
            case 15:
                return R.drawable.icn05voice_01_ph;
            case 16:
                return R.drawable.icn05garagedoordown_01_ph;
            case 17:
                return R.drawable.icn05fan_01_ph;
            case 18:
                return R.drawable.icn05appliance_01_ph;
            case 19:
            case 30:
                return R.drawable.icn05audio_01_ph;
            case 20:
                return R.drawable.icn05security_01_ph;
            case 21:
                return R.drawable.icn05safe_01_ph;
            case 22:
                return R.drawable.icn05computer_01_ph;
            case 23:
                return R.drawable.icn05pool_01_ph;
            case 24:
                return R.drawable.icn05lawn_01_ph;
            case 25:
                return R.drawable.icn05warningfire_01_ph;
            case 26:
            case 28:
            case 29:
            default:
                return R.drawable.icn05warningfire_01_ph;
            case 27:
                return R.drawable.icn05wearable_01_ph;
        }
    }

    /**
     * Resolves a store link through Director.getStoreUrl, with a StoreLinkType chosen by category.
     * Index 11 returns null without calling Director, so callers must handle a null link. Any
     * index without its own case, such as 19 or 30, gets the learnmore link.
     */
    public static String storeUrl(int i) {
        switch (i) {
            case 5:
                return Director.getStoreUrl(StoreLinkType.light);
            case 6:
                return Director.getStoreUrl(StoreLinkType.lock);
            case 7:
                return Director.getStoreUrl(StoreLinkType.thermostat);
            case 8:
                return Director.getStoreUrl(StoreLinkType.outlet);
            case 9:
                return Director.getStoreUrl(StoreLinkType.camera);
            case 10:
                return Director.getStoreUrl(StoreLinkType.windowcover);
            case 11:
                return null;
            case 12:
                return Director.getStoreUrl(StoreLinkType.sensor);
            case 13:
                return Director.getStoreUrl(StoreLinkType.alarm);
            case 14:
                return Director.getStoreUrl(StoreLinkType.doorbell);
            case 15:
                return Director.getStoreUrl(StoreLinkType.voice);
            case 16:
                return Director.getStoreUrl(StoreLinkType.garagedoor);
            case 17:
                return Director.getStoreUrl(StoreLinkType.fan);
            case 18:
                return Director.getStoreUrl(StoreLinkType.appliance);
            case 27:
                return Director.getStoreUrl(StoreLinkType.fitness);
            default:
                return Director.getStoreUrl(StoreLinkType.learnmore);
        }
    }
}
