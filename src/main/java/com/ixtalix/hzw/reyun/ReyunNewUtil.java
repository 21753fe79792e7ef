package com.ixtalix.hzw.reyun;

/**
 * 热云统计的封装（MainActivity 只留有这个类型的字段，没有调用）
 */
public class ReyunNewUtil {
}
