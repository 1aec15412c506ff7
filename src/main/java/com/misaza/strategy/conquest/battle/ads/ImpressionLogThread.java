/*
 * Turns one ImpressionRecord into a single JSON log item, tags it with the source stored in
 * PrefsStore, and sends it as an ImpressionLogRequest from this thread rather than the caller's.
 */
package com.misaza.strategy.conquest.battle.ads;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.ads.model.ImpressionRecord;
import sdk.core.common.util.PrefsStore;

import lib.support.json.JsonConfig;
import lib.common.json.JsonList;
import lib.common.json.JsonParseException;

final class ImpressionLogThread extends Thread {
    final Context context;
    final ImpressionRecord impression;

    ImpressionLogThread(Context context, ImpressionRecord impression) {
        this.context = context;
        this.impression = impression;
    }

    @Override
    public void run() {
        // Read on the worker thread, so the preference lookup stays off the caller's thread.
        String source = PrefsStore.getInstance(context).getSource();

        JsonList data = new JsonList();
        try {
            JsonConfig item = new JsonConfig();
            item.putInt("logType", 1);
            item.put("placement", impression.placement);
            item.put("source", source);
            item.putInt("adType", impression.adType);
            item.putInt("count", 1);
            item.put("callToAction", impression.callToAction);
            // cache_usage is written only when it is non-empty, so a null or empty value leaves
            // the key out.
            if (!TextUtils.isEmpty(impression.cacheUsage)) {
                item.put("cache_usage", impression.cacheUsage);
            }
            // Joins the slots with dashes: primary 3 and secondary 7 give "3-7" when tertiary is
            // -1, and "3-7-2" when tertiary is 2.
            String slotId = impression.slotPrimary + "-" + impression.slotSecondary;
            if (impression.slotTertiary >= 0) {
                slotId += "-" + impression.slotTertiary;
            }
            item.put("slotId", slotId);
            data.add(item);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // If a put threw, the item was never added and the request is still sent with an empty
        // list.
        ImpressionLogRequest request = new ImpressionLogRequest(context, data);
        request.execute();
    }
}
