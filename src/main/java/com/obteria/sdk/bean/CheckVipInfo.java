package com.obteria.sdk.bean;

/**
 * 查询超级VIP时游戏传入的信息
 */
public class CheckVipInfo {
}
