/*
 * Holds the sign-in reward reply that Gson maps from JSON: coins and signDay sit beside a per-day
 * coin table and an optional ad popup. The day table is its own nested type because its keys are
 * the digits "1" to "7", which are not legal Java names, so @SerializedName binds each key to a
 * field.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of userSignTimeReward. signList holds the coins of days 1 to 7 under the keys "1" to "7".
 */
public class SignBackBean {

    private int coins;
    private int signDay;
    /**
     * Null when the reply has no signList object, because Gson leaves an absent object field
     * unset.
     */
    private SignListBean signList;
    private ExtraRewardBean.AdvPopOneBean advPopOne;

    public int getCoins() {
        return coins;
    }

    public int getSignDay() {
        return signDay;
    }

    public SignListBean getSignList() {
        return signList;
    }

    public ExtraRewardBean.AdvPopOneBean getAdvPopOne() {
        return advPopOne;
    }

    public static class SignListBean {

        /**
         * Gson matches on the annotation value, not on the _$n name, so renaming the field is
         * harmless but changing the string breaks the mapping; a missing day key leaves its int at
         * 0.
         */
        @SerializedName("1")
        private int _$1;
        @SerializedName("2")
        private int _$2;
        @SerializedName("3")
        private int _$3;
        @SerializedName("4")
        private int _$4;
        @SerializedName("5")
        private int _$5;
        @SerializedName("6")
        private int _$6;
        @SerializedName("7")
        private int _$7;

        public int get_$1() {
            return _$1;
        }

        public int get_$2() {
            return _$2;
        }

        public int get_$3() {
            return _$3;
        }

        public int get_$4() {
            return _$4;
        }

        public int get_$5() {
            return _$5;
        }

        public int get_$6() {
            return _$6;
        }

        public int get_$7() {
            return _$7;
        }
    }
}
