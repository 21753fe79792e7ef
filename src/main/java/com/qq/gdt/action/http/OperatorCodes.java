package com.qq.gdt.action.http;

import java.util.HashMap;

final class OperatorCodes extends HashMap<String, Integer> {

    OperatorCodes() {
        // 中国移动系列号段
        put("46000", 1); // 中国移动
        put("46002", 1); // 中国移动
        put("46007", 1); // 中国移动
        put("46008", 1); // 中国移动

        // 中国联通系列号段
        put("46001", 2); // 中国联通
        put("46006", 2); // 中国联通
        put("46009", 2); // 中国联通

        // 中国电信系列号段
        put("46003", 3); // 中国电信
        put("46005", 3); // 中国电信
        put("46011", 3); // 中国电信
    }

}
