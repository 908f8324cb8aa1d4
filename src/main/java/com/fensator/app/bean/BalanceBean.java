/*
 * Response bean whose data holds the account balance as a string; both stay null when the answer
 * lacks them.
 */
package com.fensator.app.bean;

import com.base.library.bean.BaseBean;

/**
 * 账户余额
 */
public class BalanceBean extends BaseBean {

    private Balance data;

    public Balance getData() {
        return data;
    }

    public static class Balance {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
