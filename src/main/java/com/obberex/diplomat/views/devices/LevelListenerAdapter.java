/*
 * Forwards each level a slider reports to its image switch view, with a null status, so the level
 * alone decides between the on and off icons.
 */
package com.obberex.diplomat.views.devices;

class LevelListenerAdapter implements MultilevelSwitchViewFactory.LevelListener {
    final MultilevelSwitchViewFactory.ImageMultilevelSwitchView owner;
    LevelListenerAdapter(MultilevelSwitchViewFactory.ImageMultilevelSwitchView target) {
        this.owner = target;
    }
    @Override
    public void onLevelChange(Integer newValue) {
        owner.applyLevel(newValue.intValue(), null);
    }
}
