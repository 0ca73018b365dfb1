/*
 * Lets the user pick a departure place for outbound (product type 0) or domestic (type 1) tours
 * from a city list built from a pinyin data string. onCreate reads the product type and channel
 * flag from the intent extras. If a settings flag marks the data as downloaded, it loads the
 * string from a saved file. Otherwise, or when that read fails, it requests the string from the
 * server. onResult shows the downloaded string and saves it to the matching file, setting the flag
 * only after the save succeeds, and a tap on the no-data text repeats the request.
 */
package com.dallalix.cits.domestictourism.activity;

import android.os.Bundle;
import android.view.View;

import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.BaseCityChooseActivity;
import com.dallalix.cits.domestictourism.operationhandler.TourismDepaPlacesResponseHandler;
import com.dallalix.cits.encrypt.MD5;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.util.DownloadHelper;
import com.dallalix.cits.util.FileUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.widget.CommonTopBar;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityTourismDepaPlaces extends BaseCityChooseActivity {
    /**
     * Serves both as the request id and as the index into requestUrlList of the single URL that
     * initRequestData adds.
     */
    private final int REUQEST_DEPA_PLACES_ID = 0x00;
    private String mPinyinXml;
    private int mProduct_type;
    private String mChanelFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any requestDepaplaces call, which reads the URL at index 0.
        initRequestData();
        Bundle bundle = getIntent().getExtras();
        mProduct_type = bundle.getInt("producttype");
        mChanelFlag = bundle.getString("chanelflag");
        CommonTopBar common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);
        common_top_bar.setTitle(getString(R.string.depa_place_collection));
        common_top_bar.showHeaderRight(false);

        createEmptyView();// 空数据

        // Shown before any loading starts; a product type other than 0 or 1 matches no case below,
        // so nothing is loaded and only this state remains.
        showNodata();

        // 0: 出境游, 1: 国内游
        switch (mProduct_type) {
            case 0:
                boolean is_outbound_tourism_depa_palces_downloaded = SettingUtil
                        .getInstance(ActivityTourismDepaPlaces.this)
                        .getBoolean(
                                "is_outbound_tourism_depa_palces_downloaded");
                if (is_outbound_tourism_depa_palces_downloaded) {
                    try {
                        String outboundDepaplaces = FileUtil
                                .readFile(DownloadHelper
                                        .getOutboundTourismDepaPlacesStoragepath(ActivityTourismDepaPlaces.this));
                        setData(outboundDepaplaces);
                    } catch (FileNotFoundException e) {
                        requestDepaplaces(mProduct_type, mChanelFlag);
                        e.printStackTrace();
                    } catch (IOException e) {
                        requestDepaplaces(mProduct_type, mChanelFlag);
                        e.printStackTrace();
                    }

                } else {
                    requestDepaplaces(mProduct_type, mChanelFlag);

                }
                break;
            case 1:
                boolean is_domestic_tourism_depa_palces_downloaded = SettingUtil
                        .getInstance(ActivityTourismDepaPlaces.this)
                        .getBoolean(
                                "is_domestic_tourism_depa_palces_downloaded");
                if (is_domestic_tourism_depa_palces_downloaded) {
                    try {
                        String domesticDepaplaces = FileUtil
                                .readFile(DownloadHelper
                                        .getDomesticTourismDepaPlacesStoragepath(ActivityTourismDepaPlaces.this));
                        setData(domesticDepaplaces);
                    } catch (FileNotFoundException e) {
                        requestDepaplaces(mProduct_type, mChanelFlag);
                        e.printStackTrace();
                    } catch (IOException e) {
                        requestDepaplaces(mProduct_type, mChanelFlag);
                        e.printStackTrace();
                    }

                } else {
                    requestDepaplaces(mProduct_type, mChanelFlag);

                }
                break;
        }


    }

    @Override
    public void initRequestData() {
        requestTitleList.add("出发地集合");
        String tourism_start_places = this
                .getString(R.string.tourism_start_places);
        requestUrlList.add(tourism_start_places);
    }

    @Override
    public void onResult(long id, Bundle extras, HandledResult result) {

        showNodata();
        mPinyinXml = (String) result.obj;

        // A reply without a string is neither shown nor saved, and the downloaded flag stays
        // unchanged, so the next launch requests the data again.
        if (mPinyinXml != null) {
            setData(mPinyinXml);

            // 保存出发地
            try {
                LogUtil.V("保存两游出发地集合");
                // 保存文件
                switch (mProduct_type) {
                    // The flag is written only after saveFile returns. An exception during the
                    // save therefore skips it, and the file is not read on the next launch.
                    case 0:
                        FileUtil.saveFile(mPinyinXml,
                                DownloadHelper.getOutboundTourismDepaPlacesStoragepath(CitsApplication.getInstance()));

                        // 记录已下载
                        SettingUtil
                                .getInstance(CitsApplication.getInstance())
                                .putBoolean(
                                        "is_outbound_tourism_depa_palces_downloaded",
                                        true);
                        break;
                    case 1:
                        FileUtil.saveFile(mPinyinXml,
                                DownloadHelper.getDomesticTourismDepaPlacesStoragepath(CitsApplication.getInstance()));

                        // 记录已下载
                        SettingUtil
                                .getInstance(CitsApplication.getInstance())
                                .putBoolean(
                                        "is_domestic_tourism_depa_palces_downloaded",
                                        true);
                        break;
                }

            } catch (FileNotFoundException e) {
                LogUtil.V("保存出发地集合出错");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.V("保存出发地集合出错");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // Retries with the same product type and channel flag that onCreate read from the
            // extras.
            case R.id.txt_no_data:
                requestDepaplaces(mProduct_type, mChanelFlag);
                break;
        }

    }

    /**
     * Cached and downloaded data both end up in mPinyinXml through this method before
     * initDepaCities builds the list.
     */
    private void setData(String data) {
        mPinyinXml = data;
        initDepaCities(data);
    }

    /**
     * @Description: 请求出发地集合
     */
    private void requestDepaplaces(int product_type, String chanelFlag) {


        // The token sent with the request is the MD5 digest of this same JSON body, computed by
        // MD5.encryption.
        String json_cits_depa_places = JsonStringWriter.getStartPlacesJson(
                chanelFlag, product_type);

        String token_depa_places = MD5.getInstance().encryption(
                json_cits_depa_places);

        request(REUQEST_DEPA_PLACES_ID, requestUrlList.get(REUQEST_DEPA_PLACES_ID), token_depa_places,
                json_cits_depa_places, TourismDepaPlacesResponseHandler.class);

    }
}
