package com.mellerel.ad.open;

/**
 * 初始化结果
 */

public class InitResult {
}
