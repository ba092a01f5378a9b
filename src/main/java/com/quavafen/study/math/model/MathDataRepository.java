/*
 * Keeps the fifteen math topics as a single JSON string under the key "mathdata" in SpUtils
 * storage. On a fresh store it builds defaults, each topic with ten zero-star pages and only the
 * first unlocked, and saves them. Later reads parse the stored string back into MathDataModel
 * objects. updateModel loads the list, replaces one topic, recomputes its stars, unlocks the next
 * topic when the threshold is reached, and writes the whole list back.
 */
package com.quavafen.study.math.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.study.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MathDataRepository {
    /**
     * Builds and saves the defaults only when nothing is stored yet; when "mathdata" already
     * exists it writes nothing and returns an empty list rather than the stored data.
     */
    public static ArrayList createDefaultMathData(Context context) {
        String val = (String) SpUtils.getValue(context, "mathdata", null);
        ArrayList<MathDataModel> result = new ArrayList<>();
        if (val == null) {
            ArrayList<String> datas = new ArrayList<>();
            datas.add("一起学加法");
            datas.add("一起学减法");
            datas.add("一起学乘法");
            datas.add("一起学除法");
            datas.add("加减乘除大乱斗");
            datas.add("一起学奇偶数");
            datas.add("一起学时间");
            datas.add("一起学小数");
            datas.add("一起学倍数");
            datas.add("一起学约数");
            datas.add("一起学分数");
            datas.add("一起学几何");
            datas.add("一起学常用公式");
            datas.add("一起学应用题");
            datas.add("一起学奥数");

            // Ten pages per topic, with idx 0 to 9 and zero stars each.
            ArrayList<ArrayList<MathDataModel.MathPage>> mathPages = new ArrayList<>();
            for (int j = 0; j < datas.size(); j++) {
                ArrayList<MathDataModel.MathPage> pages = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    pages.add(new MathDataModel.MathPage(i, 0));
                }
                mathPages.add(pages);
            }
            for (int i = 0; i < datas.size(); i++) {
                // Each topic starts with score 0, star 0, a threshold of 30 and idx equal to its
                // position; i == 0 makes only the first topic unlocked.
                result.add(new MathDataModel(datas.get(i).toString(), 0, 0, 30, i, i == 0, mathPages.get(i)));
            }
            SpUtils.putValue(context, "mathdata", JSONObject.toJSONString(result));
        }
        return result;
    }

    public static List<MathDataModel> loadMathData(Context context) {
        String val = (String) SpUtils.getValue(context, "mathdata", null);
        // No stored string means first use, so the defaults are built exactly as in
        // createDefaultMathData.
        if (val == null) {
            Log.i("KRLog", "无缓存 getMathData: " + val);
            //没有存入的缓存
            List<MathDataModel> result = new ArrayList<>();
            ArrayList<String> datas = new ArrayList<>();
            datas.add("一起学加法");
            datas.add("一起学减法");
            datas.add("一起学乘法");
            datas.add("一起学除法");
            datas.add("加减乘除大乱斗");
            datas.add("一起学奇偶数");
            datas.add("一起学时间");
            datas.add("一起学小数");
            datas.add("一起学倍数");
            datas.add("一起学约数");
            datas.add("一起学分数");
            datas.add("一起学几何");
            datas.add("一起学常用公式");
            datas.add("一起学应用题");
            datas.add("一起学奥数");
            ArrayList<ArrayList<MathDataModel.MathPage>> mathPages = new ArrayList<>();
            for (int j = 0; j < datas.size(); j++) {
                ArrayList<MathDataModel.MathPage> pages = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    pages.add(new MathDataModel.MathPage(i, 0));
                }
                mathPages.add(pages);
            }
            for (int i = 0; i < datas.size(); i++) {
                result.add(new MathDataModel(datas.get(i).toString(), 0, 0, 30, i, i == 0, mathPages.get(i)));
            }
            // Saving here means the next call takes the parsing branch instead of rebuilding the
            // defaults.
            SpUtils.putValue(context, "mathdata", JSONObject.toJSONString(result));
            Log.i("KRLog", "无缓存 -> 缓存: " + result);
            return result;
        } else {
            //读取缓存中的值返回
            Log.i("KRLog", "有缓存==");
            List<MathDataModel> result = new ArrayList<>();

            // fastjson parses the array into an ArrayList whose elements are fastjson JSONObjects,
            // which is why each element is cast before it is read.
            ArrayList models = JSONObject.parseObject(val, ArrayList.class);
            for (int i = 0; i < models.size(); i++) {
                Log.i("KRLog", "model类型 " + models.get(i).getClass().getName());
                JSONObject obj = (JSONObject) models.get(i);
                Log.i("KRLog", "obj = " + obj.toJSONString());
                // Each element is written back to text and parsed again with org.json so its
                // fields can be read with optX and getX.
                String data = obj.toJSONString();
                Log.i("KRLog", "转成字符串 = " + data.getClass().getName() + " " + data);
                org.json.JSONObject mathModel = null;
                try {
                    MathDataModel model = new MathDataModel();
                    mathModel = new org.json.JSONObject(data);
                    // optString and optInt fall back to "" and 0 for missing keys, while
                    // getBoolean and getInt throw JSONException when "unlock" or "idx" is missing
                    // or has the wrong type.
                    model.setName(mathModel.optString("name"));
                    model.setScore(mathModel.optInt("score"));
                    model.setStar(mathModel.optInt("star"));
                    model.setStarCount(mathModel.optInt("starCount"));
                    model.setUnlock(mathModel.getBoolean("unlock"));
                    model.setIdx(mathModel.getInt("idx"));
                    JSONArray page = mathModel.optJSONArray("page");
                    List<MathDataModel.MathPage> mathPages = new ArrayList<>();
                    for (int j = 0; j < page.length(); j++) {
                        org.json.JSONObject mathPage = page.getJSONObject(j);
                        // Page idx is rebuilt from the element's position j, not from any stored
                        // idx value.
                        mathPages.add(new MathDataModel.MathPage(j, mathPage.optInt("stars")));
                    }
                    model.setPage(mathPages);
                    Log.i("KRLog", "解析完成 = " + model.getClass().getName());
                    result.add(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.i("KRLog", "读取缓存完成 getMathData: " + result);
            return result;
        }
    }

    //更新MathModel数据
    public static void updateModel(Context context, MathDataModel model) {
        // Works on a freshly loaded list, so every call starts from what is stored and not from
        // any copy the caller holds.
        List<MathDataModel> modelList = loadMathData(context);

        int idx = model.getIdx();
        // Removing and inserting at the same index keeps the other topics in place; idx must lie
        // between 0 and size - 1, or an IndexOutOfBoundsException is thrown.
        modelList.remove(idx);
        modelList.add(idx, model);
        int totalStar = 0;
        // The star total is recomputed from the pages after the model was put into the list;
        // because the list holds the same object, the new total is saved. Example: ten pages with
        // 3 stars each give 30, which meets the default threshold of 30.
        for (int i = 0; i < model.getPage().size(); i++) {
            totalStar += model.getPage().get(i).getStars();
        }
        model.setStar(totalStar);
        if (model.getStar() >= model.getStarCount()) {
            // The last topic has no next topic to unlock.
            if (model.getIdx() + 1 < modelList.size()) {
                modelList.get(model.getIdx() + 1).setUnlock(true);
                //解锁下一项
            }
        }
        // Rewrites the whole list, so the stored string always holds every topic.
        SpUtils.putValue(context, "mathdata", JSONObject.toJSONString(modelList));
        //存入文件
    }
}
