package com.vellatix.hyitong.distribution.model;

import java.util.List;

/**
 * 地区数据（getAllAddressCodeData 返回的数组元素），四级嵌套：
 * 国家(AddressModel) → 省(CityChildsBean) → 市(CountyChildsBean) → 区(StreetChildsBean)。
 * 每一级都有名称 name 和编码 code。
 */
public class AddressModel {

    private String name;
    /**
     * An Integer, not an int, so the code can be null when absent. Unboxing it to int would then
     * throw. The same holds at every level.
     */
    private Integer code;
    /**
     * Null until set. Readers should treat null as "no children".
     */
    private List<CityChildsBean> cityChilds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<CityChildsBean> getCityChilds() {
        return cityChilds;
    }

    public void setCityChilds(List<CityChildsBean> cityChilds) {
        this.cityChilds = cityChilds;
    }

    /**
     * A static nested class, so it can be created without an AddressModel instance.
     */
    public static class CityChildsBean {

        private String name;
        private Integer code;
        private List<CountyChildsBean> countyChilds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public List<CountyChildsBean> getCountyChilds() {
            return countyChilds;
        }

        public void setCountyChilds(List<CountyChildsBean> countyChilds) {
            this.countyChilds = countyChilds;
        }

        /**
         * Also static, for the same reason as CityChildsBean.
         */
        public static class CountyChildsBean {

            private String name;
            private Integer code;
            private List<StreetChildsBean> streetChilds;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getCode() {
                return code;
            }

            public void setCode(Integer code) {
                this.code = code;
            }

            public List<StreetChildsBean> getStreetChilds() {
                return streetChilds;
            }

            public void setStreetChilds(List<StreetChildsBean> streetChilds) {
                this.streetChilds = streetChilds;
            }

            /**
             * The deepest level: it has a name and code but no child list.
             */
            public static class StreetChildsBean {

                private String name;
                private Integer code;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public Integer getCode() {
                    return code;
                }

                public void setCode(Integer code) {
                    this.code = code;
                }
            }
        }
    }
}
