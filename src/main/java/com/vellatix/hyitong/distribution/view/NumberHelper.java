package com.vellatix.hyitong.distribution.view;

import java.util.Random;

/**
 * 验证码数字
 */
public class NumberHelper {

    private static final Random RANDOM = new Random();

    /** 随机 6 位数字验证码（100000~999999） */
    public static int ranDomNum() {
        // nextInt(900000) gives 0..899999, so the code always has six digits and never starts with
        // 0.
        return 100000 + RANDOM.nextInt(900000);
    }
}
