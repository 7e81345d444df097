package com.obberex.diplomat.model;

import com.obberex.diplomat.staples.R;

/**
 * The kinds of hub hardware, told apart by the hardware version's major number; each has the
 * product name the screens show.
 */
public enum HubInfo {
    FIRST_GENERATION(R.string.hubinfo_name_first),
    SECOND_GENERATION(R.string.hubinfo_name_second);

    private final int nameRes;

    HubInfo(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    /**
     * "1.x" (or an unknown version) is the first generation, anything later the second.
     */
    public static HubInfo forHardwareVersion(String version) {
        return version != null && !version.startsWith("1") && !version.isEmpty() ? SECOND_GENERATION : FIRST_GENERATION;
    }
}
