/*
 * Response for the box-count query. Response holds the outer success flag, code and remark.
 * DataBean holds, for each box size, a text describing the dimensions and a count of available
 * boxes. Callers read data through Response, and it stays null until setData is called.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 描述：邮筒 包牌数量获取接口
 * @包名 com.prisalin.ralvodex.function.sign.net
 * @类名 BoxCountRes.java
 */

@SuppressWarnings("restriction")
public class BoxCountRes extends ResponseBean<BoxCountRes.Response>
{


    /**
     * The fields mirror the sample in the comment below. The outer result is a boolean, while
     * DataBean.result is a string.
     */
    public static class Response
    {

        /**
         * result : true
         * code : success
         * remark : 获取信息成功
         * data : {"result":"1","message":"","superLargeSize":"长：59.5cm；宽：52.5cm；高：57.5cm","superLargeBox":0,"largeBoxSize":"长：46cm；宽：36cm；高：32.5cm","largeBox":51,"middleBoxSize":"长：41cm；宽：31cm；高：27.5cm","middleBox":89,"smallBoxSize":"长：31cm；宽：21cm；高：17.5cm","smallBox":0,"superSmallBoxSize":31,"superSmallBox":0}
         */

        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called, so check it before reading any counts.
         */
        private DataBean data;

        public boolean isResult()
        {
            return result;
        }

        public void setResult(boolean result)
        {
            this.result = result;
        }

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public DataBean getData()
        {
            return data;
        }

        public void setData(DataBean data)
        {
            this.data = data;
        }

        public static class DataBean
        {
            /**
             * result : 1
             * message :
             * superLargeSize : 长：59.5cm；宽：52.5cm；高：57.5cm
             * superLargeBox : 0
             * largeBoxSize : 长：46cm；宽：36cm；高：32.5cm
             * largeBox : 51
             * middleBoxSize : 长：41cm；宽：31cm；高：27.5cm
             * middleBox : 89
             * smallBoxSize : 长：31cm；宽：21cm；高：17.5cm
             * smallBox : 0
             * superSmallBoxSize : 31
             * superSmallBox : 0
             */

            private String result;// 0—没有所需的包牌，1—有所需包牌
            /**
             * result is text, so compare it with "1" or "0" as strings, not as ints.
             */
            private String message;

            /**
             * Each box size pairs a text field describing its dimensions with an int count of
             * boxes.
             */
            private String superLargeSize;
            /**
             * An int count that is never set stays 0, so a missing count reads the same as zero
             * boxes.
             */
            private int superLargeBox;

            private String largeBoxSize;
            private int largeBox;

            private String middleBoxSize;
            private int middleBox;

            private String smallBoxSize;
            private int smallBox;
            /**
             * Unlike the other size fields, superSmallBoxSize is an int, which matches the numeric
             * value in the sample.
             */
            private int superSmallBoxSize;
            private int superSmallBox;

            public String getResult()
            {
                return result;
            }

            public void setResult(String result)
            {
                this.result = result;
            }

            /**
             * The getters and setters do not follow field order; each one reads or writes only its
             * same-named field.
             */
            public int getSuperSmallBoxSize()
            {
                return superSmallBoxSize;
            }

            public void setSuperSmallBoxSize(int superSmallBoxSize)
            {
                this.superSmallBoxSize = superSmallBoxSize;
            }

            public String getSmallBoxSize()
            {
                return smallBoxSize;
            }

            public void setSmallBoxSize(String smallBoxSize)
            {
                this.smallBoxSize = smallBoxSize;
            }

            public String getLargeBoxSize()
            {
                return largeBoxSize;
            }

            public void setLargeBoxSize(String largeBoxSize)
            {
                this.largeBoxSize = largeBoxSize;
            }

            public int getMiddleBox()
            {
                return middleBox;
            }

            public void setMiddleBox(int middleBox)
            {
                this.middleBox = middleBox;
            }

            public String getSuperLargeSize()
            {
                return superLargeSize;
            }

            public void setSuperLargeSize(String superLargeSize)
            {
                this.superLargeSize = superLargeSize;
            }

            public int getSmallBox()
            {
                return smallBox;
            }

            public void setSmallBox(int smallBox)
            {
                this.smallBox = smallBox;
            }

            public String getMessage()
            {
                return message;
            }

            public void setMessage(String message)
            {
                this.message = message;
            }

            public int getSuperLargeBox()
            {
                return superLargeBox;
            }

            public void setSuperLargeBox(int superLargeBox)
            {
                this.superLargeBox = superLargeBox;
            }

            public int getLargeBox()
            {
                return largeBox;
            }

            public void setLargeBox(int largeBox)
            {
                this.largeBox = largeBox;
            }

            public String getMiddleBoxSize()
            {
                return middleBoxSize;
            }

            public void setMiddleBoxSize(String middleBoxSize)
            {
                this.middleBoxSize = middleBoxSize;
            }

            public int getSuperSmallBox()
            {
                return superSmallBox;
            }

            public void setSuperSmallBox(int superSmallBox)
            {
                this.superSmallBox = superSmallBox;
            }
        }
    }
}
