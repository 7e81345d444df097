/*
 * Shows one hub device's profile (its list-item view, name, room, category, config settings, and
 * parent and child devices) and sends edits as action requests. onCreateView builds a config view
 * for each item the factory accepts, taken from the device's config document or, when there is
 * none, from its DeviceConfigList, and it wires the helper listeners in this package, which reach
 * back into the package-private fields. bindDevice then fills every view from the device's current
 * state; activate and onRefresh run it again. Calls must come in order: onCreate makes the device
 * view factory that bindDevice needs, and onCreateView finds the views bindDevice fills.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.model.ActionType;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceSubcategory;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.views.ActionConfigView;
import com.obberex.diplomat.views.ConfigView;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.devices.DeviceViewFactory;
import com.obberex.diplomat.views.devices.InputViewFactory;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.config.ConfigItem;
import com.obberex.diplomat.config.DeviceConfigList;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.staples.R;

import lib.zonoff.diplomat.accessories.DimensionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigFragment extends BaseFragment implements ControllerListener {

    /**
     * Config views by item key; filled only in onCreateView, rebound in bindDevice, validated and
     * saved on confirm, and released in deactivate.
     */
    HashMap<String, ConfigView> configViews;
    /**
     * Null until bindDevice runs with a view container; hasDeviceView reads it to decide whether
     * activate and deactivate touch the device.
     */
    private DeviceDisplay deviceView;

    private DeviceViewFactory deviceViewFactory;
    private InputViewFactory itemViewFactory;

    private LinearLayout deviceViewContainer;
    private LinearLayout parentWrapper;
    private LinearLayout childrenWrapper;
    private LinearLayout configContainer;

    /**
     * When null, onCreateView only logs and returns the bare layout.
     */
    protected HubDevice device;

    private DeviceConfigList deviceConfigs;
    private EditText nameEditor;
    private TextView roomText;
    private TextView categoryTitle;
    private TextView categoryNameText;
    private ImageView categoryThumb;
    private View categoryChooser;
    /**
     * Categories of the device's type mapped to their subcategories; rebuilt on each bind and read
     * by the category dialog.
     */
    HashMap<Category, ArrayList<DeviceSubcategory>> categoryItems;

    /**
     * False only after the no-arg constructor; onCreateView then calls initState.
     */
    private boolean initialized = false;
    /**
     * The last name sent by saveName that has not yet been answered; equal text is not sent again,
     * and NameChangeCallback resets it to null.
     */
    String pendingName = null;
    /**
     * The name the editor was last given; a rebind for another change of the device keeps what
     * the user is typing.
     */
    private String shownName;

    /**
     * When true, the advanced menu is hidden and confirming pops the back stack
     * instead of validating the config views.
     */

    boolean standalone;

    /**
     * initState runs before standalone is stored; standalone mode gets two bar buttons and the
     * other mode gets one, both without the add button.
     */
    public DeviceConfigFragment(HubDevice device, String fragTag, boolean standalone) {
        this.device = device;

        initState();
        this.standalone = standalone;
        setFragmentTag(fragTag);

        if (this.standalone) {
            setShowAddButton(false);
            setButtonCount(2);
            setLeftButton(5);
            setRightButton(5);
        }
        else {
            setShowAddButton(false);
            setButtonCount(1);
        }
    }

    /**
     * Makes only configViews; itemViewFactory and deviceConfigs stay null until onCreateView calls
     * initState, which also replaces configViews.
     */
    public DeviceConfigFragment() {
        configViews = new HashMap<>();
        this.pendingName = null;
    }

    private void initState() {
        this.configViews = new HashMap<>();
        this.itemViewFactory = new InputViewFactory();
        this.deviceConfigs = new DeviceConfigList();
        this.pendingName = null;
        this.initialized = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in a constructor because it needs the activity; bindDevice uses
        // it, so it must exist before onCreateView.
        deviceViewFactory = new DeviceViewFactory(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_config, container,
                false);
        deviceViewContainer = (LinearLayout) view.findViewById(R.id.device_config_listitem_linearlayout);
        parentWrapper = (LinearLayout) view.findViewById(R.id.device_parent_wrapper);
        childrenWrapper = (LinearLayout) view.findViewById(R.id.device_children_wrapper);
        configContainer = (LinearLayout) view.findViewById(R.id.device_config_linearlayout);

        // State is missing when the fragment was built through the no-arg constructor
        if (!initialized) {
            initState();
        }

        if (device == null) {
            Log.d("/DeviceConfigFragment/onCreateView", "mDevice: " + device);
        }
        else {
            deviceConfigs.load(device);

            // Set once any created config view is VISIBLE; if none is, the whole config container
            // is hidden, even when views were added.
            boolean isVisible = false;
            if (device.getConfigDocument() != null && device.getConfigDocument().getJson() != null) {
                JSONObject digitalTwin = device.getConfigDocument().getJson();
                if (digitalTwin != null) {
                    ConfigItem item;
                    // Each key whose value parses as a ConfigItem gets a view from the factory; a
                    // null view is left out, and a JSONException skips only that key.
                    Iterator<String> keys = digitalTwin.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            item = new ConfigItem((JSONObject) digitalTwin.get(key));
                            ConfigView configView = itemViewFactory.createView(device, item, key);
                            if (configView != null) {
                                configViews.put(key, configView);
                                if (configView.getView().getVisibility() == View.VISIBLE) {
                                    isVisible = true;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (configViews.size() > 0) {
                        // Slot n-1 holds the item with 1-based position n; an item without a
                        // position takes slot setOrder.size(), the number of slots filled so far.
                        // Positions 3 and 1 give slots 2 and 0, and valueAt walks keys in
                        // ascending order, so position 1 is added first.
                        SparseArray<ConfigView> setOrder = new SparseArray<>();
                        for (Map.Entry<String, ConfigView> entry : configViews.entrySet()) {
                            if (entry.getValue() != null) {
                                try {
                                    item = new ConfigItem((JSONObject) digitalTwin.get(entry.getKey()));
                                    if (item.getPosition() == null) {
                                        setOrder.put(setOrder.size(), entry.getValue());
                                    }
                                    else {
                                        setOrder.put(item.getPosition() - 1, entry.getValue()); // positions are 1-based
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Views are added in slot order; a slot no position names is skipped.
                        for (int i = 0; i < setOrder.size(); i++) {
                            ConfigView configView = setOrder.valueAt(i);
                            configContainer.addView(configView.getView());
                        }
                    }
                }
            } else {
                // Without a config document, views come from DeviceConfigList and are added in its
                // order, keyed by the item key's string.
                for (ConfigItem item : deviceConfigs.getItems()) {
                    ConfigView configView = itemViewFactory.createView(device, item, null);
                    if (configView != null) {
                        configViews.put(item.getKey().toString(), configView);
                        configContainer.addView(configView.getView());
                        if (configView.getView().getVisibility() == View.VISIBLE) {
                            isVisible = true;
                        }
                    }
                }
            }


            if (isVisible) {
                configContainer.setVisibility(View.VISIBLE);
            }
            else {
                configContainer.setVisibility(View.GONE);
            }

            // Hidden here; updateRelations shows them when a parent or children are found.
            parentWrapper.setVisibility(View.GONE);
            childrenWrapper.setVisibility(View.GONE);

            Button confirm = (Button) view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new ConfirmClickListener(this));

            View profileNameView = view.findViewById(R.id.device_profile_name_editor);
            // Each optional view is taken only if the layout has one of the expected type; later
            // code checks these fields for null before use.
            if (profileNameView != null && profileNameView instanceof EditText) {
                this.nameEditor = (EditText) profileNameView;
                this.nameEditor.setOnFocusChangeListener(new ProfileNameFocusListener(this));
                this.nameEditor.setOnEditorActionListener(new ProfileNameEditorListener(this));
            }

            View categoryNameView = view.findViewById(R.id.category_name_text);
            if (categoryNameView != null && categoryNameView instanceof TextView) {
                this.categoryNameText = (TextView) categoryNameView;
            }

            View thumbView = view.findViewById(R.id.category_thumb_image);
            if (thumbView != null && thumbView instanceof ImageView) {
                this.categoryThumb = (ImageView) thumbView;
            }

            View roomBtnView = view.findViewById(R.id.device_profile_choose_room);
            if (roomBtnView != null && roomBtnView instanceof TextView) {
                this.roomText = (TextView) roomBtnView;
                this.roomText.setOnClickListener(new ChooseRoomClickListener(this));
            }

            View categoryTextView = view.findViewById(R.id.device_profile_category_title);
            if (categoryTextView != null && categoryTextView instanceof TextView) {
                this.categoryTitle = (TextView) categoryTextView;
            }

            // Its click listener is set in bindDevice, and only when the category title was found
            // too.
            this.categoryChooser = view.findViewById(R.id.device_profile_choose_category);

            // Runs last, so every view looked up above is filled from the device.
            bindDevice();

        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The advanced menu item exists only outside standalone mode, so onOptionsItemSelected
        // sees it only there.
        if (!standalone) {
            inflater.inflate(R.menu.device_config, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The advanced screen is added over this one in frame_content and put on the back stack,
        // so back returns to this profile.
        if (item.getItemId() == R.id.menu_config_advanced) {
            getFragmentManager().beginTransaction()
                    .add(R.id.frame_content, AdvancedConfigFragment.newInstance(device.getId()))
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null room sends nothing. The request carries the device id and the new room id, and
     * RoomChangeCallback shows an error toast when the answer is false. The room label is not
     * changed here; bindDevice reads it from the device.
     */
    void changeRoom(Room room) {
        if (room != null) {
            ActionRequest request = ActionRequestFactory.changeRoom(device.getIntValue("id"), room.getId());
            AdapterLoadTask task = new AdapterLoadTask(getHostActivity(), request, new RoomChangeCallback(this));
            task.execute();
        }
    }

    /**
     * Each category of the device type is listed once with its subcategories; a category that
     * appears again keeps the first list.
     */
    private HashMap<Category, ArrayList<DeviceSubcategory>> buildCategoryMap() {
        ArrayList<Category> categories = new ArrayList<>();
        HashMap<Category, ArrayList<DeviceSubcategory>> categoryMap = new HashMap<>();

        for (Category c : device.getTypeInfo().getCategories()) {
            categories.add(c);
            if (categoryMap.get(c) == null) {
                ArrayList<DeviceSubcategory> values = new ArrayList<>();
                for (DeviceSubcategory sub : c.getSubcategories(device.getTypeInfo())) {
                    values.add(sub);
                }
                categoryMap.put(c, values);
            }
        }
        return categoryMap;
    }

    /**
     * Sends a rename only when the editor text differs both from the device name and from
     * pendingName and passes DimensionUtils.isValidName; invalid text shows a toast instead. Focus
     * loss, the Done key, confirm, the room chooser and deactivate all call it. With device name
     * Lamp and text Desk, the first call sends Desk and sets pendingName; later calls skip until
     * the answer clears it, and after that they skip again if the device name is now Desk.
     */
    final void saveName() {
        if (nameEditor != null) {
            if (!device.getName().equals(nameEditor.getText().toString()) &&
                    !nameEditor.getText().toString().equals(pendingName)) {
                if (DimensionUtils.isValidName(nameEditor.getText().toString())) {

                    ActionRequest request = ActionRequestFactory.rename(device.getIntValue("id"), nameEditor.getText().toString());
                    pendingName = nameEditor.getText().toString();

                    AdapterLoadTask task = new AdapterLoadTask(getHostActivity(), request, new NameChangeCallback(this));
                    task.execute();
                }
                else {
                    Toast.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.device_profile_invalid_name), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Both parts are needed; a null category or subcategory sends nothing. The answer goes to
     * CategoryChangeCallback.
     */
    final void changeCategory(Category category, DeviceSubcategory sub) {
        if (category != null && sub != null) {

            // Sends the ids that getCategoryId and getSubcategoryId read back.
            ActionRequest request = ActionRequestFactory.changeCategory(device.getIntValue("id"), category.getId(), sub.getId());
            AdapterLoadTask task = new AdapterLoadTask(getHostActivity(), request, new CategoryChangeCallback(this));
            task.execute();
        }
    }

    /**
     * Every setting is valid: the changed ones are sent, and the profile closes.
     */
    void onConfigConfirmed(Context context) {
        // ConfirmClickListener calls this only after every view has validated.
        for (ConfigView configView : configViews.values()) {
            configView.save();
        }
        getFragmentManager().popBackStack();
    }

    /**
     * Beyond super.activate, work happens only when the device view exists: it starts updates,
     * registers for the same four notifier keys that deactivate removes, and rebinds so that
     * changes made while inactive show. A key added here needs the same key removed in deactivate.
     */
    @Override
    public void activate() {
        super.activate();
        if (hasDeviceView()) {
            deviceView.startUpdates();

            if (device != null) {
                device.getNotifier().addListener("name", this);
                device.getNotifier().addListener("categoryID", this);
                device.getNotifier().addListener("roomID", this);
                device.getNotifier().addListener("deviceStateDoc", this);
            }

            bindDevice();

        }
    }

    /**
     * deviceView is null until bindDevice has run with a container, so a fragment whose view was
     * never created is treated as inactive.
     */
    private boolean hasDeviceView() {
        if (deviceView == null) {
            Log.d("/DeviceConfigFragment/checkValidJsonObject", "mObberexJsonObjectView: " + deviceView);
            return false;
        }
        return true;
    }

    /**
     * Does nothing at all when no device view exists. Otherwise it stops updates, unregisters the
     * four notifier keys, sends any typed name, and releases every config view.
     */
    @Override
    public void deactivate() {
        if (hasDeviceView()) {
            super.deactivate();

            deviceView.stopUpdates();

            if (device != null) {
                device.getNotifier().removeListener("name", this);
                device.getNotifier().removeListener("categoryID", this);
                device.getNotifier().removeListener("roomID", this);
                device.getNotifier().removeListener("deviceStateDoc", this);

                saveName();
            }
            // An action view still reporting pressed sends a release action before it is released.
            for (ConfigView configView : configViews.values()) {
                if (configView instanceof ActionConfigView) {
                    if (((ActionConfigView) configView).getAction().isPressed()) {
                        ((ActionConfigView) configView).sendAction(ActionType.release);
                    }
                }
                configView.release();
            }

        }
    }

    /**
     * Posts the rebind to the view's thread; with no view there is nothing to refresh, and the
     * change is dropped.
     */
    @Override
    public void onRefresh() {
        if (getView() != null) {
            getView().post(new RefreshRunnable(this));
        }
    }

    /**
     * Reloads DeviceConfigList, rebuilds the list-item view and rebinds the existing config views,
     * then refreshes the name, room, category and relations; onCreateView, activate and
     * RefreshRunnable call it.
     */
    public void bindDevice() {
        deviceConfigs.load(device);

        if (deviceViewContainer != null) {
            // The list-item view is rebuilt on every bind; while the screen is active, the new one
            // follows the device in place of the old one.
            if (deviceView != null && isResumed()) {
                deviceView.stopUpdates();
            }
            deviceView = deviceViewFactory.createListItemView(device, ConnectionType.REMOTE);
            LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            deviceView.inflate(inflater, deviceViewContainer);
            final View deviceViewView = deviceView.getView();
            // The list-item view gets full width and a fixed height of 98 dp converted to pixels,
            // and it cannot be clicked.
            deviceViewView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(98, inflater.getContext())));
            deviceViewView.setClickable(false);
            // Old views are removed so that the container holds just the newest device view.
            deviceViewContainer.removeAllViews();
            deviceViewContainer.addView(deviceView.getView());
            if (isResumed()) {
                deviceView.startUpdates();
            }
        }

        // Only keys that already have a view from onCreateView are rebound; a new key gets no view
        // here. createView is called only as a check that the factory accepts the item, and its
        // result is discarded.
        if (device.getConfigDocument() != null && device.getConfigDocument().getJson() != null) {
            JSONObject digitalTwin = device.getConfigDocument().getJson();
            if (digitalTwin != null) {
                ConfigItem item;
                Iterator<String> keys = digitalTwin.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        ConfigView configView = this.configViews.get(key);
                        if (configView != null) {
                            item = new ConfigItem((JSONObject) digitalTwin.get(key));
                            if (itemViewFactory.createView(device, item, key) != null) {
                                configView.bind(device, item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        else {
            for (ConfigItem item : deviceConfigs.getItems()) {
                ConfigView configView = this.configViews.get(item.getKey().toString());
                if (configView != null) {
                    configView.bind(device, item);
                }
            }
        }
        if (device != null) {
            updateTitle();

            if (nameEditor != null && !device.getName().equals(shownName)) {
                shownName = device.getName();
                nameEditor.setText(shownName);
            }

            // An id with no room in the store leaves the label's old text.
            Integer roomId = device.getIntValue("roomID");
            if (roomText != null && roomId != null) {
                Room room = getHostActivity().getController().getSession().getHome().getRoomStore().findById(roomId);

                if (room != null) {
                    roomText.setText(room.getName());
                }
            }

            Integer catId = device.getCategoryId();
            Integer subId = device.getSubcategoryId();
            // Needs both views and both ids; the subcategory's name and icon are shown unless it
            // is Unknown_Subcategory, in which case the category's are used.
            if (categoryNameText != null && categoryThumb != null && catId != null && subId != null) {
                DeviceSubcategory sub = DeviceSubcategory.fromId(subId);
                Category cat = Category.fromId(catId);
                if (sub != DeviceSubcategory.Unknown_Subcategory) {
                    categoryNameText.setText(sub.toString());
                    categoryThumb.setImageResource(sub.getIconResource());
                }
                else {
                    categoryNameText.setText(cat.toString());
                    categoryThumb.setImageResource(cat.getIconResource());
                }
            }

            categoryItems = buildCategoryMap();

            if (categoryChooser != null && categoryTitle != null) {
                categoryChooser.setOnClickListener(new CategoryClickListener(this));
            }

            updateRelations();
        }
    }

    /**
     * Shows the parent when parentId is neither null nor 0 and the device store has it, and lists
     * every child by name and room. The child list is emptied first so that repeated binds do not
     * stack rows; with no children its wrapper is hidden.
     */
    private void updateRelations() {
        // Set parent device
        Integer parentId = device.getParentId();
        Integer deviceId = device.getId();

        LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ArrayList<HubDevice> children = DataManager.getInstance().getDeviceStore().findChildren(deviceId);
        if (parentId != null && parentId != 0) {
            HubDevice parent = (HubDevice) DataManager.getInstance().getDeviceStore().findById(parentId);
            if (parent != null) {
                Log.i("I/Diplo/DCF/DPCR", String.format("Parent Name:%s Parent Room:%s", parent.getName(), parent.getRoomId()));
                parentWrapper.setVisibility(View.VISIBLE);
                ((TextView) parentWrapper.findViewById(R.id.device_profile_compound_device_parent_name)).setText(parent.getName());
                ((TextView) parentWrapper.findViewById(R.id.device_profile_compound_device_parent_room_name)).setText(roomName(parent.getRoomId()));
            }
        }
        if (children != null && children.size() > 0) {
            Log.i("I/Diplo/DCF/DPCR", String.format("Num Children:%d", children.size()));
            childrenWrapper.setVisibility(View.VISIBLE);
            LinearLayout childDeviceList = ((LinearLayout) childrenWrapper.findViewById(R.id.device_config_child_device_list));
            childDeviceList.removeAllViews();
            for (HubDevice childDevice : children) {
                // Each child row is inflated without a parent and added to the list by hand.
                View childWrapper = inflater.inflate(R.layout.device_config_listitem_child_device_and_room, null);
                if (childWrapper != null) {
                    ((TextView) childWrapper.findViewById(R.id.device_profile_compound_device_child_name)).setText(childDevice.getName());
                    TextView roomTextView = (TextView) childWrapper.findViewById(R.id.device_profile_compound_device_child_room_name);
                    String room = roomName(childDevice.getRoomId());
                    roomTextView.setText(room);
                    childDeviceList.addView(childWrapper);
                    Log.i("I/Diplo/DCF/DPCR", String.format("Child Name:%s Child Room:%s", childDevice.getName(), room));
                }
            }
        } else {
            childrenWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when no room has that id; setText(null) on a TextView shows empty text.
     */
    private String roomName(Integer id) {
        Room room = getHostActivity().getController().getSession().getHome().getRoomStore().findById(id);
        return room != null ? room.getName() : null;
    }

}
