/*
 * Response bean for a level purchase page, three levels deep: data holds the user's current level
 * value, the list of levels on offer and the list of payment types. Each level carries its own
 * list of price rows, and each price row an amount with its unit and two counts. thisLevelValue
 * and each level's levelValue are both ints, so a screen can compare them to find the user's
 * current level in environmentVoList. Every member is a bare getter and setter with no checks.
 */
package com.lanlenex.cnamecard.bean;

import com.mf.bean.BaseResponse;
import java.util.List;

/**
 * Environmental ambassador levels, the user's own level and the pay types for buying one.
 */
public class ApplyEnvironmentalInfoBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The user's current level as an int; it reads 0 until set, which cannot be told apart
         * here from a level really numbered 0.
         */
        private int thisLevelValue;
        private List<EnvironmentVoListBean> environmentVoList;
        /**
         * Payment choices for buying a level, each a display text paired with an int value; null
         * until set.
         */
        private List<EnPayTypeVoListBean> enPayTypeVoList;

        public int getThisLevelValue() {
            return thisLevelValue;
        }

        public void setThisLevelValue(int thisLevelValue) {
            this.thisLevelValue = thisLevelValue;
        }

        public List<EnvironmentVoListBean> getEnvironmentVoList() {
            return environmentVoList;
        }

        public void setEnvironmentVoList(List<EnvironmentVoListBean> environmentVoList) {
            this.environmentVoList = environmentVoList;
        }

        public List<EnPayTypeVoListBean> getEnPayTypeVoList() {
            return enPayTypeVoList;
        }

        public void setEnPayTypeVoList(List<EnPayTypeVoListBean> enPayTypeVoList) {
            this.enPayTypeVoList = enPayTypeVoList;
        }

        public static class EnvironmentVoListBean {
            /**
             * levelValue is the int that identifies the level; levelName, icon and bgImg are
             * strings with no check of their form.
             */
            private int levelValue;
            private String levelName;
            private String icon;
            private String bgImg;
            /**
             * attractCount is an int count, 0 until set.
             */
            private int attractCount;
            /**
             * The price rows of this level; a level may hold several, each with its own amount,
             * unit and counts.
             */
            private List<ListBean> list;

            public int getLevelValue() {
                return levelValue;
            }

            public void setLevelValue(int levelValue) {
                this.levelValue = levelValue;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getBgImg() {
                return bgImg;
            }

            public void setBgImg(String bgImg) {
                this.bgImg = bgImg;
            }

            public int getAttractCount() {
                return attractCount;
            }

            public void setAttractCount(int attractCount) {
                this.attractCount = attractCount;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * amount is a double kept beside its unit text, so an amount of 99.0 and its unit
                 * string are read as two separate values and joined only by whoever shows them.
                 */
                private double amount;
                private String unit;
                /**
                 * wholesaleCount and giveCount are separate int counts, both 0 until set; a row
                 * with wholesaleCount 10 and giveCount 2 returns 10 and 2 from the two getters,
                 * and nothing here adds them together.
                 */
                private int wholesaleCount;
                private int giveCount;

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public int getWholesaleCount() {
                    return wholesaleCount;
                }

                public void setWholesaleCount(int wholesaleCount) {
                    this.wholesaleCount = wholesaleCount;
                }

                public int getGiveCount() {
                    return giveCount;
                }

                public void setGiveCount(int giveCount) {
                    this.giveCount = giveCount;
                }
            }
        }

        public static class EnPayTypeVoListBean {
            /**
             * payTypeText is the label and payTypeValue the int code of one payment type; the
             * value reads 0 until set.
             */
            private String payTypeText;
            private int payTypeValue;

            public String getPayTypeText() {
                return payTypeText;
            }

            public void setPayTypeText(String payTypeText) {
                this.payTypeText = payTypeText;
            }

            public int getPayTypeValue() {
                return payTypeValue;
            }

            public void setPayTypeValue(int payTypeValue) {
                this.payTypeValue = payTypeValue;
            }
        }
    }
}
