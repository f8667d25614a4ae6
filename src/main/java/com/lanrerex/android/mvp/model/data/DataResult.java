/*
 * Result of a data query shaped for a chart. times is the shared time axis, and each
 * SeriesListBean is one named series whose values pair a time label with a number. Nothing here
 * checks that a series' times match the times list.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 数据结果：时间轴与各序列的取值。
 */
public class DataResult {

    private List<String> times;
    private List<SeriesListBean> seriesList;

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesListBean> seriesList) {
        this.seriesList = seriesList;
    }

    public static class SeriesListBean {

        private String series;
        private List<ValuesBean> values;

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        public static class ValuesBean {

            private String time;
            /**
             * value is a boxed Double, so a time with no reading can be null; unboxing it into a
             * double throws NullPointerException.
             */
            private Double value;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public Double getValue() {
                return value;
            }

            public void setValue(Double value) {
                this.value = value;
            }

        }
    }
}
