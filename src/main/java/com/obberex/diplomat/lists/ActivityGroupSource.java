package com.obberex.diplomat.lists;

import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.Activity2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The hub's automatic activities by category: time, device and hidden button activities (each
 * category listed, empty or not).
 */
public class ActivityGroupSource {
    private final Map<ActivityCategory, List<Activity2>> groups = new EnumMap<>(ActivityCategory.class);

    public ActivityGroupSource() {
        for (ActivityCategory category : new ActivityCategory[] {ActivityCategory.Time_Activities, ActivityCategory.Device_Activities, ActivityCategory.Hidden_Button_Activities}) {
            groups.put(category, new ArrayList<Activity2>());
        }
    }

    public Map<ActivityCategory, List<Activity2>> getGroupedActivities() {
        return groups;
    }

    public int getActivityCount() {
        int count = 0;
        for (List<Activity2> group : groups.values()) {
            count += group.size();
        }
        return count;
    }

    public void clear() {
        for (List<Activity2> group : groups.values()) {
            group.clear();
        }
    }
}
