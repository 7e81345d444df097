/*
 * Builds controllers and views for multilevel switches. createController picks a local or remote
 * controller by connection type, and createView and createListItemView pick a view by category.
 * Lights whose state reports a hue get a colour view with hue, saturation and brightness bars,
 * other lights get an icon view whose opacity follows the level, and every other category gets a
 * plain on/off icon view. Each view holds a LightState built from the device when the view is
 * made, redraws from it on each update, and turns seek bar releases into controller commands
 * through the small listener classes.
 */
package com.obberex.diplomat.views.devices;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.MultilevelSwitchController;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.LightState;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.DeviceView;

/**
 * A factory for views of multilevel switches such as lights, fans, etc.
 */
public class MultilevelSwitchViewFactory extends BaseDeviceViewFactory {

    /**
     * Create a new MultilevelSwitchViewFactory
     * @param target the activity for the window in which the views will appear
     */
    public MultilevelSwitchViewFactory(FragmentActivity target) {
        super(target);
    }

    /**
     * Every hub device is shown and supported; neither this check nor the next looks at the model.
     */
    @Override public boolean isDeviceVisible(HubDevice model) {
        return true;
    }

    @Override public boolean isDeviceSupported(HubDevice model) {
        return true;
    }

    @Override public DeviceController createController(Device model, ConnectionType connectionType) {
        // Any connection type other than LOCAL, null included, gets the remote controller.
        if (connectionType == ConnectionType.LOCAL) {
            return new com.obberex.diplomat.controllers.devices.local.LocalMultilevelSwitchController(model, connectionType);
        } else {
            return new com.obberex.diplomat.controllers.devices.remote.RemoteMultilevelSwitchController(model, connectionType);
        }
    }

    @Override public DeviceView createView(HubDevice model, ConnectionType connectionType, boolean isSettings) {
        // The cast needs both controller types from createController to be
        // MultilevelSwitchControllers, or it throws ClassCastException.
        MultilevelSwitchController controller = (MultilevelSwitchController)createController(model, connectionType);
        Category category = getCategory(model);
        // Only Light is split by hue support; every other category, Outlet and Fan among them,
        // falls through to the image view.
        switch (category) {
            case Light :
                if (hasHueSupport(model)) {
                    return new HueLightView(model,
                            new String[] {"name", "deviceStateDoc", "value"},
                            R.layout.device_detail_light_hue,
                            controller);
                } else {
                    // Passing true makes applyIcons pick the icn05 icon set; list items pass false
                    // and get the icn03 set.
                    return new DimmableSwitchView(model,
                            new String[] {"name", "categoryID", "value", "deviceStateDoc"},
                            R.layout.device_detail_multilivelswitch,
                            controller,
                            true);
                }
            default :
                return new ImageMultilevelSwitchView(model,
                        new String[] {"name", "categoryID", "value", "deviceStateDoc"},
                        R.layout.device_detail_multilivelswitch,
                        controller,
                        true);
        }
    }

    /**
     * A new LightState is read on each call, so a light counts as hue-capable only if its state
     * holds a hue when the view is made.
     */
    private boolean hasHueSupport(HubDevice model) {
        LightState hueState = new LightState(model);
        return (hueState.getHue() != null);
    }

    @Override
    public DeviceView createListItemView(HubDevice model, ConnectionType connectionType) {
        // Same choice as createView, but with list-item layouts, and the icon views are built with
        // the non-dimmable icon set.
        MultilevelSwitchController controller = (MultilevelSwitchController)createController(model, connectionType);
        Category category = getCategory(model);
        switch (category) {
            case Light :
                if (hasHueSupport(model)) {
                    return new HueLightView(model,
                            new String[] {"name", "deviceStateDoc", "value"},
                            R.layout.device_listitem_seekbar_value,
                            controller);
                } else {
                    return new DimmableSwitchView(model,
                            new String[] {"name", "categoryID", "value", "deviceStateDoc"},
                            R.layout.device_listitem_multilevelswitch,
                            controller,
                            false);
                }
            default :
                return new ImageMultilevelSwitchView(model,
                        new String[] {"name", "categoryID", "value", "deviceStateDoc"},
                        R.layout.device_listitem_multilevelswitch,
                        controller,
                        false);
        }
    }

    /**
     * Never read-only, so every view here may send commands.
     */
    @Override public boolean isReadOnly(HubDevice m) {
        return false;
    }

    /**
     * Called by a LevelSliderView on each progress change of its bar, which happens before any
     * command is sent.
     */
    interface LevelListener {
        void onLevelChange(Integer newValue);
    };

    /**
     * Colour light view. Every widget is looked up by id and may be absent, because the detail and
     * list-item layouts hold different subsets. The listener classes read controller, hueSeekBar
     * and valueText, so those fields are package-visible.
     */
    class HueLightView extends DeviceView {
        private ImageView iconView;
        private ImageView backgroundView;
        private ImageView foregroundView;

        /**
         * The saturation bar's own progress drawable, recoloured in place by updateHueColors.
         */
        private GradientDrawable saturationGradient;
        private SeekBar saturationSeekBar;
        private SeekBar brightnessSeekBar;

        private LightState state;
        MultilevelSwitchController controller;

        SeekBar hueSeekBar;
        TextView valueText;

        public HueLightView(HubDevice model, String[] keys, int layout, MultilevelSwitchController controller) {
            super(model, keys, layout);
            state = new LightState(model);
            this.controller = controller;
        }

        @Override
        public void onViewCreated() {
            backgroundView = (ImageView) mView.findViewById(R.id.lightbackground);
            foregroundView = (ImageView) mView.findViewById(R.id.lightforeground);
            valueText = (TextView) mView.findViewById(R.id.value);

            iconView = (ImageView) mView.findViewById(R.id.image_listitem_device_icon);

            hueSeekBar = (SeekBar) mView.findViewById(R.id.hueseekbar);

            if(hueSeekBar != null) {
                hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));

                // The factory makes a new gradient whenever the drawable's bounds change, so the
                // rainbow always spans the bar's full width.
                HueGradientShaderFactory shfactory = new HueGradientShaderFactory(this);
                PaintDrawable drawable = new PaintDrawable();

                // Eight radii, an x/y pair for each corner, round all four corners by 15 px;
                // passing outer as the inner radii has no effect while the inset is null.
                float[] outer = new float[] { 15, 15, 15, 15, 15, 15, 15, 15 };
                drawable.setShape(new RoundRectShape(outer, null, outer));
                drawable.setShaderFactory(shfactory);

                hueSeekBar.setProgressDrawable(drawable);
            }

            saturationSeekBar = (SeekBar) mView.findViewById(R.id.saturationseekbar);

            if (saturationSeekBar != null) {
                saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(this));
            }

            brightnessSeekBar = (SeekBar) mView.findViewById(R.id.seekbar);

            if(brightnessSeekBar != null) {
                brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
            }

            // The bar under the saturationseekbar_background id only shows a track, so its thumb
            // is made fully transparent. mutate() keeps that zero alpha from reaching other
            // drawables loaded from the same resource.
            SeekBar hueBackground = (SeekBar) mView.findViewById(R.id.saturationseekbar_background);
            if(hueBackground != null) {
                Drawable thumb = DiplomatApplication.getInstance().getResources().getDrawable(R.drawable.shape_slider_thumb);
                if (thumb != null) {
                    thumb.mutate().setAlpha(0);
                }
                hueBackground.setThumb(thumb);
            }

            if (saturationSeekBar != null) {
                // The cast expects the layout to give the saturation bar a GradientDrawable as its
                // progress drawable.
                saturationGradient = (GradientDrawable)saturationSeekBar.getProgressDrawable();
            }

            // The bars are filled from state first, because updateHueColors reads its colours back
            // from the bar positions.
            updateSeekBars();
            updateHueColors();
            updateIcon();
        }

        @Override
        public void onUpdatedImpl() {
            Log.d("Diplo/LVF/HLDV/OUI", "onUpdatedImpl called.");

            // Each model update repeats the bar and icon passes, but not the widget lookups or
            // listener setup done once in onViewCreated.
            updateSeekBars();
            updateIcon();

        }

        private void updateIcon() {
            if (iconView != null) {
                // Level 0, or none reported yet, shows the off icon at full opacity. Otherwise the
                // alpha is level/100, so level 40 gives 0.4.
                if (state != null && (state.getLevel() == null || state.getLevel().intValue() == 0)) {
                    iconView.setImageDrawable(mView.getResources().getDrawable(R.drawable.icn03lightoff_01_ph));
                    iconView.setAlpha(1.0f);
                } else {
                    iconView.setImageDrawable(mView.getResources().getDrawable(R.drawable.icn03lighton_00_ph));
                    iconView.setAlpha((float)(state.getLevel()) / 100.0f);
                    // computeColor unboxes hue, saturation and level, so all three must be present
                    // when this runs.
                    int color = computeColor();
                    // A white result leaves the colour filter unchanged.
                    if (color != Color.WHITE) {
                        iconView.setColorFilter(color);
                    }
                }
            }
        }

        private void updateSeekBars() {
            if (state != null) {
                // The hue and saturation bars are enabled only when the status is exactly "on" and
                // a hue exists. The brightness bar is enabled whenever a level is known, so
                // brightness can be set while the light is off.
                boolean isOn = (state.getStatus() != null && state.getStatus().equals("on") ? true : false) && state.getHue() != null;
                if(hueSeekBar != null && state.getHue() != null) {
                    // Hue goes onto the bar unscaled, in the units computeHueColor later reads as
                    // HSV degrees.
                    hueSeekBar.setProgress(state.getHue().intValue());
                    hueSeekBar.setEnabled(isOn);
                }
                if (saturationSeekBar != null && state.getSaturation() != null) {
                    // Saturation is stored as a fraction and shown on a 0–100 bar, so 0.4 becomes
                    // progress 40; the int cast truncates, so 0.399 gives 39.
                    saturationSeekBar.setProgress((int)(state.getSaturation() * 100));
                    saturationSeekBar.setEnabled(isOn);
                }
                if (brightnessSeekBar != null && state.getLevel() != null) {
                    brightnessSeekBar.setProgress(state.getLevel().intValue());
                    brightnessSeekBar.setEnabled(true);
                }
                if (valueText != null && state.getLevel() != null) {
                    Integer value = state.getLevel();
                    valueText.setText(value.toString());
                }
                updateHueColors();
            } else {
                if (hueSeekBar != null) {
                    hueSeekBar.setProgress(0);
                    hueSeekBar.setEnabled(false);
                }
                if (saturationSeekBar != null) {
                    saturationSeekBar.setProgress(0);
                    saturationSeekBar.setEnabled(false);
                }
                if (brightnessSeekBar != null) {
                    brightnessSeekBar.setProgress(0);
                    brightnessSeekBar.setEnabled(false);
                }
                if (valueText != null) {
                    valueText.setText("0");
                }
                updateHueColors();
            }
        }

        /**
         * Package-visible because HueSeekBarListener calls it. Below Jelly Bean it does nothing,
         * since GradientDrawable.setColors needs that API level.
         */
        final void updateHueColors() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (saturationGradient != null) {
                    // mutate() gives this bar its own gradient state, so the colour change does
                    // not spread to other drawables from the same resource.
                    saturationGradient.mutate();
                    // The track runs from white, meaning no saturation, to the fully saturated
                    // colour of the current hue; with hue 120 the right end is pure green.
                    int[] colors = { Color.WHITE, computeSaturationColor() };
                    saturationGradient.setColors(colors);
                    if (saturationSeekBar != null) {
                        saturationSeekBar.setProgressDrawable(saturationGradient);
                    }
                }
                if (backgroundView != null) {
                    // The background uses the hue and saturation bars at full value; at brightness
                    // 0 the branch below paints it white instead.
                    backgroundView.setBackgroundColor(computeHueColor());
                }
                if (foregroundView != null && brightnessSeekBar != null) {
                    // At brightness 0 the lamp is drawn grey on white at full opacity. Otherwise
                    // its opacity is progress/100, so 25 gives 0.25, and it is tinted with the
                    // fully saturated hue.
                    if (brightnessSeekBar.getProgress() == 0) {
                        foregroundView.setColorFilter(Color.parseColor("#C3C3C3"));
                        if (backgroundView != null) {
                            backgroundView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                        foregroundView.setAlpha(1.0f);
                    } else {
                        foregroundView.setAlpha((float)(brightnessSeekBar.getProgress()) / 100.0f);
                        foregroundView.setColorFilter(computeSaturationColor());
                    }
                }
            }
        }

        /**
         * Used only for the icon tint. Hue 0, saturation 1 and level 50 give HSV (0, 1, 0.5), a
         * half-bright red.
         */
        private int computeColor() {
            // Hue is used as degrees and saturation as stored; the level in percent becomes the
            // HSV value's fraction.
            float[] values = new float[] { (float)(state.getHue().intValue()), state.getSaturation().floatValue(), state.getLevel().floatValue() / 100.0f };
            return Color.HSVToColor(values);
        }

        /**
         * Used for the background. Hue progress counts as degrees, saturation progress is divided
         * by 100, and value is full, so hue 240 with saturation 50 gives a light blue of about RGB
         * (128, 128, 255).
         */
        private int computeHueColor() {
            // Opaque black is used when a bar is missing.
            int color = Color.BLACK;

            if (hueSeekBar != null && saturationSeekBar != null) {
                float[] values = new float[] { (float) (hueSeekBar.getProgress()), (float) (saturationSeekBar.getProgress()) / 100.0f, 1.0f };
                color = Color.HSVToColor(values);
            }

            Log.d("Diplo/LVF/HLDV/GICFHSB", "Hue seek bar picked: red: " + Color.red(color)
                    + "green: " + Color.green(color) + "blue: " + Color.blue(color));

            return color;
        }

        /**
         * Uses the hue bar alone, at full saturation and value. It colours the right end of the
         * saturation track and tints the lamp.
         */
        private int computeSaturationColor() {
            int color = Color.BLACK;

            if (hueSeekBar != null) {
                float[] values = new float[] { (float) (hueSeekBar.getProgress()), 1.0f, 1.0f };
                color = Color.HSVToColor(values);
            }

            Log.d("Diplo/LVF/HLDV/GICFHSB", "Hue seek bar picked: red: " + Color.red(color)
                    + "green: " + Color.green(color) + "blue: " + Color.blue(color));

            return color;
        }
    }

    /**
     * Base slider view. It shows the state's level on one bar and on a label, reports each bar
     * change to an optional LevelListener, and sends the level on release through sendLevel. The
     * listener field is package-visible because ValueSeekBarListener reads it.
     */
    class LevelSliderView extends DeviceView {
        protected TextView valueText;
        private SeekBar levelSeekBar;

        private SeekBar.OnSeekBarChangeListener seekBarListener = new ValueSeekBarListener(this);
        LevelListener listener;

        private MultilevelSwitchController controller;

        protected LightState state;

        public LevelSliderView(Device device, String[] keys, int layout, MultilevelSwitchController controller) {
            super(device, keys, layout);
            this.controller = controller;
            // The cast requires a HubDevice.
            state = new LightState((HubDevice)device);
        }

        /**
         * Only one listener is held, so a later call replaces the earlier one.
         */
        protected void setLevelListener(LevelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onViewCreated() {
            // The label is looked up under value, then under value_detail; if neither exists
            // valueText stays null and label updates are skipped.
            valueText = (TextView) getView().findViewById(R.id.value);
            if (valueText == null) {
                valueText = (TextView) getView().findViewById(R.id.value_detail);
            }

            // The layout must contain R.id.seekbar, because the listener is set on it without a
            // null check.
            levelSeekBar = (SeekBar) getView().findViewById(R.id.seekbar);
            levelSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

            // Draws the current level straight away, without waiting for the first model change.
            onUpdatedImpl();
        }

        @Override
        public void onUpdatedImpl() {
            if(state != null) {
                refreshValue();
            }
        }

        private void refreshValue() {
            // The state must report a level here, because intValue is called on it.
            Integer value = state.getLevel();

            if (levelSeekBar != null) {
                // setProgress fires ValueSeekBarListener.onProgressChanged when the value changes,
                // so a refresh also updates the label and notifies the level listener. It sends no
                // command, since only a touch release does that.
                levelSeekBar.setProgress(value.intValue());
            }

            if (valueText != null) {
                valueText.setText(String.valueOf(value));
            }
        }

        /**
         * Package-visible so the seek bar listener's release handler can send the chosen level
         * through here.
         */
        final void sendLevel(Integer newValue) {
            controller.setLevel(newValue.intValue(), null);
        }
    }

    /**
     * Icon view for switches. It picks on and off icons by category and the dimmable flag,
     * registers a LevelListenerAdapter so each bar move updates the icon, and shows the off icon
     * for level 0 or status "off".
     */
    class ImageMultilevelSwitchView extends LevelSliderView {
        protected ImageView iconView;

        protected int onIconResId;

        protected int offIconResId;
        protected boolean isOn = false;

        protected boolean dimmable;

        /**
         * Field initialisers run before the constructor body, so levelCallback already exists when
         * setLevelListener is called.
         */
        private LevelListener levelCallback = new LevelListenerAdapter(this);

        public ImageMultilevelSwitchView(Device device, String[] keys, int layout, MultilevelSwitchController controller, boolean dimmable) {
            super(device, keys, layout, controller);
            setLevelListener(levelCallback);

            this.dimmable = dimmable;
            // dimmable is assigned before applyIcons, because it chooses the icon set.
            applyIcons(Category.fromId(((HubDevice) device).getCategoryId()));
        }

        protected void applyIcons(Category type) {
            // Categories other than Outlet, Light and Fan leave both icon ids at their default of
            // 0.
            switch (type) {
                case Outlet :
                    onIconResId = dimmable ? R.drawable.icn05outlet_01_ph : R.drawable.icn03outlet_01_ph;
                    offIconResId = dimmable ? R.drawable.icn05outlet_00_ph : R.drawable.icn03outlet_00_ph;
                    break;
                case Light :
                    onIconResId = dimmable ? R.drawable.icn05lighton_01_ph: R.drawable.icn03lighton_01_ph;
                    offIconResId = dimmable ? R.drawable.icn05lightoff_01_ph : R.drawable.icn03lightoff_01_ph;
                    break;
                case Fan :
                    onIconResId = dimmable ? R.drawable.icn05fan_01_ph : R.drawable.icn03fan_01_ph;
                    offIconResId = dimmable ? R.drawable.icn05fan_00_ph : R.drawable.icn03fan_00_ph;
                    break;
            }
        }

        @Override
        public void onViewCreated() {
            iconView = (ImageView) getView().findViewById(R.id.image_listitem_device_icon);
            // The icon is tried under the list-item id first, then the detail id; the layout must
            // hold one of them.
            if (iconView == null) {
                iconView = (ImageView) getView().findViewById(R.id.image_multilevelswitch);
            }
            iconView.setImageResource(offIconResId);
            isOn = false;

            // super.onViewCreated ends with an update that runs this class's onUpdatedImpl, so the
            // off icon set above is at once replaced by one for the current level.
            super.onViewCreated();
        }

        @Override
        public void onUpdatedImpl() {
            super.onUpdatedImpl();

            // pick the icons for the current category, then show the current level
            applyIcons(Category.fromId(((HubDevice) getModel()).getCategoryId()));

            if (state != null) {
                // Status "off" shows the off icon even at a nonzero level; a null status leaves
                // the choice to the level alone.
                applyLevel(state.getLevel().intValue(), state.getStatus());
            } else {
                int resId = isOn ? onIconResId : offIconResId;
                iconView.setImageResource(resId);
            }
        }

        void applyLevel(int level, String status) {
            if (iconView != null) {
                // Either level 0 or status "off" counts as off, so level 50 with status "off"
                // shows the off icon at full opacity.
                if (level == 0 || (status != null && status.equals("off"))) {
                    Log.d("Diplo/MSVF/UIVFL", "updating image for off level");
                    iconView.setImageResource(offIconResId);
                    iconView.setAlpha(1.0f);
                    isOn = false;
                } else {
                    showLevel(level);
                }
            }
        }

        protected void showLevel(int level) {
            Log.d("Diplo/MSVF/UIVFIL", "updating image for level: " + Integer.toString(level));
            iconView.setImageResource(onIconResId);
            // The first on-level after off only sets isOn; a later one also resets the opacity to
            // 1.
            if (!isOn) {
                isOn = true;
            } else {
                iconView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Icon view for dimmable lights, which keeps the base class's off handling and on icon and
     * scales the icon's opacity by the level.
     */
    private class DimmableSwitchView extends ImageMultilevelSwitchView {
        public DimmableSwitchView(Device device, String[] keys, int layout, MultilevelSwitchController controller, boolean dimmable) {
            super(device, keys, layout, controller, dimmable);
        }

        @Override
        protected void showLevel(int level) {
            super.showLevel(level);
            // the icon's opacity follows the level
            if (!isOn) {
                iconView.setImageResource(onIconResId);
            }
            // This runs after super.showLevel, so it replaces any full opacity set there; level 30
            // gives 0.3.
            iconView.setAlpha((float)(level) / 100.0f);
        }
    }
}
