/*
 * Stand-in for the GDT Action SDK's report log (com.qq.gdt.action.report.LogService): keeps the failed
 * reports in memory, packed with the SDK's PayloadBuffer; the SDK's store and resend are not here.
 */
package com.qq.gdt.action.report;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogService {
    private static final PayloadBuffer failedReports = new PayloadBuffer();

    public static synchronized void saveFailedReport(Throwable e, JSONObject json, JSONArray jsonArray) {
        failedReports.writeString(String.valueOf(e)).writeJson(json)
                .writeString(jsonArray == null ? null : jsonArray.toString());
    }
}
