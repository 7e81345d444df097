/*
 * Holds three activity lists keyed by category. ActivityStore fills them and sends activities of
 * any other category to its manual list.
 */
package com.obberex.diplomat.lists;

import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.HubActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The hub's automatic activities by category: time, device and hidden button activities (each
 * category listed, empty or not).
 */
public class ActivityGroupSource {
    /**
     * An EnumMap iterates in the enum's declared order, whatever order the lists were put in.
     */
    private final Map<ActivityCategory, List<HubActivity>> groups = new EnumMap<>(ActivityCategory.class);

    public ActivityGroupSource() {
        for (ActivityCategory category : new ActivityCategory[] {ActivityCategory.Time_Activities, ActivityCategory.Device_Activities, ActivityCategory.Hidden_Button_Activities}) {
            groups.put(category, new ArrayList<HubActivity>());
        }
    }

    public Map<ActivityCategory, List<HubActivity>> getGroupedActivities() {
        return groups;
    }

    public int getActivityCount() {
        int count = 0;
        // Sums all the lists; for example, 2 time, 0 device and 3 hidden button activities give 5.
        for (List<HubActivity> group : groups.values()) {
            count += group.size();
        }
        return count;
    }

    public void clear() {
        for (List<HubActivity> group : groups.values()) {
            // Empties the lists but keeps the keys, so each category is still listed.
            group.clear();
        }
    }
}
