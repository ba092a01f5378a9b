/*
 * Lets the user pick a province, city and district from a bundled address.json, or accept the
 * device's auto-located position. The address tree is parsed off the UI thread and shown through
 * AddressAdapter one level at a time; item clicks move down a level and record the chosen indexes,
 * while the header TextViews move back up. Location results and failures arrive as sticky EventBus
 * events that update the auto-location row. Saving a manual pick stores it in LocationRepository
 * with mode 2 and posts it; choosing auto-location posts the last located data sticky with mode 1.
 */
package com.quavafen.weather;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quavafen.luckyremove.base.thread.HandlerUtils;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationHelper;
import com.quavafen.weather.business.permission.LocationSwitchHelper;
import com.quavafen.weather.business.permission.PermissionHelper;
import com.quavafen.weather.business.permission.PermissionSettingsHelper;
import com.quavafen.weather.model.LocationRepository;
import com.quavafen.weather.model.bean.LocalAddressBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/weather/selectLocationActivity")
public class SelectLocationActivity extends BaseActivity {
    @BindView(R2.id.tv_province)
    TextView tvProvince;
    @BindView(R2.id.tv_city)
    TextView tvCity;
    @BindView(R2.id.tv_district)
    TextView tvDistrict;
    @BindView(R2.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R2.id.tv_location)
    TextView tvLocation;
    /**
     * Filled from the "enter" Intent extra by the ARouter injector for this activity.
     */
    @Autowired
    String enterSource;

    private AlertDialog permissionDialog;
    /**
     * Last located result whose mode is not 2; set to null on location failure and checked before
     * auto-location can be used.
     */
    private LocationData currentLocation;
    @BindView(R2.id.use_auto_location)
    TextView useAutoLocation;

    /**
     * The full province tree; the adapter starts with this same list instance, so parseAddressJson
     * fills it in place rather than replacing it.
     */
    private List<LocalAddressBean> addressList = new ArrayList<>();

    /**
     * -1 means nothing chosen at that level. These index into addressList, the chosen province's
     * area list and the chosen city's area list in turn, and btn_save uses them to decide what is
     * still missing.
     */
    private int selectedProvinceIndex = -1;
    private int selectedCityIndex = -1;
    private int selectedDistrictIndex = -1;

    public static final int REQUEST_CODE_LOCATION_SETTINGS = 101;
    private AddressAdapter addressAdapter;

    /**
     * 定位失败类型
     * 0：定位权限被限制
     */
    private int errorType = 1 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4,LinearLayoutManager.VERTICAL, false);
        rvAddress.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(addressList,getApplicationContext());
        rvAddress.setAdapter(addressAdapter);
        tvProvince.setSelected(true);
        // Each click first clears the selected look on all three headers and then selects the next
        // header to fill. pos is the index within the list the adapter showed, so at city level it
        // indexes the chosen province's area list. A province or city with a non-empty area list
        // moves the adapter down a level; without one, the next header is hidden. A district only
        // refreshes the list so its selected flag shows.
        addressAdapter.setItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, int level, LocalAddressBean bean) {
                tvProvince.setSelected(false);
                tvCity.setSelected(false);
                tvDistrict.setSelected(false);
                if (level == AddressAdapter.LEVEL_PROVINCE) {
                    selectedProvinceIndex = pos;
                    tvProvince.setText(bean.getName());

                    if (bean.getArea() != null && bean.getArea().size() > 0) {
                        tvCity.setText("请选择");
                        tvCity.setSelected(true);
                        tvCity.setVisibility(View.VISIBLE);
                        addressAdapter.updateAddresses(AddressAdapter.LEVEL_CITY, bean.getArea());
                    } else {
                        tvCity.setText("");
                        tvCity.setVisibility(View.INVISIBLE);
                    }
                } else if (level == AddressAdapter.LEVEL_CITY) {
                    selectedCityIndex = pos;
                    tvCity.setText(bean.getName());
                    if (bean.getArea() != null && bean.getArea().size() > 0) {
                        tvDistrict.setText("请选择");
                        tvDistrict.setSelected(true);
                        tvDistrict.setVisibility(View.VISIBLE);
                        addressAdapter.updateAddresses(AddressAdapter.LEVEL_DISTRICT, bean.getArea());
                    } else {
                        tvDistrict.setText("");
                        tvDistrict.setVisibility(View.INVISIBLE);
                    }
                } else if (level == AddressAdapter.LEVEL_DISTRICT) {
                    tvDistrict.setSelected(true);
                    selectedDistrictIndex = pos;
                    tvDistrict.setText(bean.getName());
                    addressAdapter.notifyDataSetChanged();
                }
            }
        });
        // Started before the permission check, so the list loads while locating runs or permission
        // is requested.
        loadAddressesAsync();

        //如果已经授予了权限，可以直接开始定位
        if (!PermissionHelper.lacksPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !PermissionHelper.lacksPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With both permissions granted, locating starts at once; the result arrives through
            // onLocationDataChanged or onLocationFail.
            tvLocation.setText("定位中...");
            useAutoLocation.setText("使用自动定位");
            LocationHelper.getInstance(getApplicationContext()).startLocation();

        } else {
            PermissionHelper.requestLocationPermissions(this);
        }

    }

    private void loadAddressesAsync() {
        HandlerUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                parseAddressJson();
            }
        });
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses
     * it with fastjson into LocalAddressBean objects. An empty asset returns without touching the
     * list, and an IOException is printed with the list left as it was.
     */
    private void parseAddressJson() {
        try (InputStream inputStream = getAssets().open("address.json")) {
            int size = inputStream.available();
            if (size <= 0) {
                return;
            }
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String json = new String(buffer, StandardCharsets.UTF_8);
            List<LocalAddressBean> parsedList = JSONObject.parseObject(json, new TypeReference<ArrayList<LocalAddressBean>>() {
            });
            // The contents are replaced inside the shared list instance, on the UI thread with the
            // adapter refresh.
            if (parsedList != null) {
                HandlerUtils.runInUiThread(() -> {
                    addressList.clear();
                    addressList.addAll(parsedList);
                    refreshAddressList();
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void refreshAddressList() {
        addressAdapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.iv_back, R2.id.use_auto_location, R2.id.tv_province, R2.id.tv_city, R2.id.tv_district, R2.id.btn_save})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackClicked();

        } else if (v.getId() == R.id.use_auto_location) {

            // If either location permission is missing and the system says a rationale should be
            // shown, the dialog sends the user to settings; otherwise permissions are requested
            // directly.
            if (PermissionHelper.lacksPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    PermissionHelper.lacksPermission(getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showLocationPermissionDialog();
                }else{
                    PermissionHelper.requestLocationPermissions(this);
                }

            } else if (!LocationSwitchHelper.isLocationEnabled(getApplicationContext())) {
                Toast.makeText(this, "请开启定位开关，以获取地区天气", Toast.LENGTH_SHORT).show();
            } else if (currentLocation == null) {
                LocationHelper.getInstance(getApplicationContext()).startLocation();
                Toast.makeText(this, "获取地址失败，请手动选择", Toast.LENGTH_SHORT).show();
            } else {
                // Mode 1 marks automatic location; posting sticky lets subscribers that register
                // later still receive it.
                LocationRepository.getInstance(getApplicationContext()).setLocationMode(1);
                EventBus.getDefault().postSticky(currentLocation);
                finish();
            }

        } else if (v.getId() == R.id.tv_province) {
            // Going back to province level clears the city and district choices and shows the full
            // list again; selectedProvinceIndex is kept.
            if (addressList == null) {
                return;
            }
            tvCity.setText("");
            tvCity.setVisibility(View.INVISIBLE);
            tvDistrict.setText("");
            tvDistrict.setVisibility(View.INVISIBLE);
            selectedCityIndex = -1;
            selectedDistrictIndex = -1;// 取消选择后清空已经选择的地址
            addressAdapter.updateAddresses(AddressAdapter.LEVEL_PROVINCE, addressList);
            v.setSelected(true);

        } else if (v.getId() == R.id.tv_city) {
            // Returns to the city list of the chosen province, clearing only the district choice.
            if (addressList == null || addressList.get(selectedProvinceIndex).getArea() == null) {
                return;
            }
            tvDistrict.setText("");
            tvDistrict.setVisibility(View.INVISIBLE);
            selectedDistrictIndex = -1;
            addressAdapter.updateAddresses(AddressAdapter.LEVEL_CITY, addressList.get(selectedProvinceIndex).getArea());
            v.setSelected(true);
        } else if (v.getId() == R.id.btn_save) {
            // Checks run from the top level down: a province is always required, a city only if
            // the province has cities, a district only if the chosen city has districts. A
            // province with cities and selectedCityIndex of -1 shows the city prompt.
            if (selectedProvinceIndex == -1) {
                Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
                return;
            } else if (addressList.get(selectedProvinceIndex).getArea() != null
                    && addressList.get(selectedProvinceIndex).getArea().size() > 0 && selectedCityIndex == -1) {
                Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
                return;
            } else if (addressList.get(selectedProvinceIndex).getArea() != null
                    && addressList.get(selectedProvinceIndex).getArea().size() > 0 && selectedCityIndex != -1
                    && addressList.get(selectedProvinceIndex).getArea().get(selectedCityIndex).getArea() != null
                    && addressList.get(selectedProvinceIndex).getArea().get(selectedCityIndex).getArea().size() > 0
                    && selectedDistrictIndex == -1) {

                Toast.makeText(this, "请选择区县", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Names come from the header texts, so a level with no children is saved as the
                // empty string set when its header was hidden.
                LocationData pickedLocation = new LocationData();
                pickedLocation.setMode(2);
                pickedLocation.setProvince(tvProvince.getText().toString());
                pickedLocation.setCity(tvCity.getText().toString());
                pickedLocation.setDistrict(tvDistrict.getText().toString());
                LocationRepository.getInstance(getApplicationContext()).setLocationMode(2);
                LocationRepository.getInstance(getApplicationContext()).saveLocation(pickedLocation);
                // Posted non-sticky, unlike auto-location; this activity's own
                // onLocationDataChanged ignores mode 2 data.
                EventBus.getDefault().post(pickedLocation);
            }
            // Reached only after a save, because every failed check returns first.
            finish();

        }

    }

    private void onBackClicked() {
        finish();
    }

    /**
     * The dialog is built once and reused, and show is skipped while it is already visible. Its
     * positive button opens permission settings with REQUEST_CODE_LOCATION_SETTINGS so
     * onActivityResult can retry locating.
     */
    private void showLocationPermissionDialog() {
        if (permissionDialog == null) {

            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("使用自动定位，需先授予定位权限")
                    .setNegativeButton("取消", (dialogInterface, i) -> {
                        dialogInterface.dismiss();

                    }).setPositiveButton("去授权", (dialogInterface, i) -> {
                        PermissionSettingsHelper.openPermissionSettings(SelectLocationActivity.this, REQUEST_CODE_LOCATION_SETTINGS);
                        dialogInterface.dismiss();

                    }).create();
        }

        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }


    /**
     * Sticky, so it also receives the last LocationData posted before registration. Mode 2 data is
     * a manual pick and is ignored so it cannot replace the auto-located position.
     */
    @Subscribe(sticky = true)
    public void onLocationDataChanged(LocationData locationData) {
        if (locationData.getMode() != 2) {
            currentLocation = locationData;
            tvLocation.setText(locationData.getCity() + locationData.getDistrict());
            useAutoLocation.setText("使用自动定位");
        }
    }

    @Subscribe(sticky = true)
    public void onLocationFail(LocateFailedEvent event) {
        tvLocation.setText("定位失败，请手动选择");
        errorType = event.getErrorType();
        currentLocation = null;
        if (errorType == 0){
            useAutoLocation.setText("授予定位权限");
        }else{
            useAutoLocation.setText("重新定位");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries locating on return from settings whatever the result code, since permission may
        // have been granted there.
        if(requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            LocationHelper.getInstance(this).startLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only location permissions are acted on: granted starts locating, denied shows the dialog
        // leading to settings, and either way the outcome is shown to the user.
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, grantResults, (permission, granted) -> {

            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (granted) {
                    LocationHelper.getInstance(getApplicationContext()).startLocation();
                } else {
                    showLocationPermissionDialog();
                }
                PermissionHelper.showPermissionResult(SelectLocationActivity.this, "定位权限",
                        granted ? "获取成功" : "获取失败");
            }
        });
    }

    /**
     * One text view per address cell.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows one level of the address tree at a time; level tells the click listener which level
     * pos and bean belong to. updateAddresses swaps in the given list itself rather than a copy.
     */
    public static class AddressAdapter extends RecyclerView.Adapter {

        static final int LEVEL_PROVINCE = 0;
        static final int LEVEL_CITY = 1;
        static final int LEVEL_DISTRICT = 2;
        private List<LocalAddressBean> addresses;
        private int level = 0;
        private Context context;

        public interface OnItemClickListener {
            public void onItemClick(int pos, int level, LocalAddressBean bean);
        }

        private OnItemClickListener itemClickListener;

        AddressAdapter(List<LocalAddressBean> addresses, Context context) {
            this.addresses = addresses;
            this.context = context;
        }

        void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Sets the level and list together so the level always matches the list passed in.
         */
        void updateAddresses(int level, List<LocalAddressBean> addresses) {
            this.level = level;
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createAddressViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindAddressViewHolder((AddressViewHolder) holder, position);
        }

        @NonNull
        public AddressViewHolder createAddressViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_location, parent, false);
            return new AddressViewHolder(view);
        }

        public void bindAddressViewHolder(@NonNull AddressViewHolder holder, int position) {
            LocalAddressBean addressBean = addresses.get(position);
            // Prefers the short name and falls back to the full name when the short name is null
            // or empty.
            holder.text.setText(TextUtils.isEmpty(addressBean.getShortName()) ? addressBean.getName() : addressBean.getShortName());
            holder.text.setSelected(addressBean.isSelectd());
            holder.itemView.setOnClickListener(view -> {
                onItemClicked(position, addressBean, view);
            });
        }

        /**
         * Clears the selected flag on every entry of the current list and sets it on the clicked
         * one, so at most one entry per list is flagged. The flag lives on the beans, so it is
         * still set when that level is shown again. The listener, if set, then gets the position,
         * current level and bean.
         */
        private void onItemClicked(int position, LocalAddressBean addressBean, View view) {
            for (int i = 0; i < addresses.size(); i++) {
                addresses.get(i).setSelectd(false);
            }
            addresses.get(position).setSelectd(true);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, level, addressBean);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            if (addresses == null) {
                return 0;
            }
            return addresses.size();
        }
    }
}
