package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class InsGetSignListRes extends ResponseBean<InsGetSignListRes.InsGetSignListResBean> {

    public static class InsGetSignListResBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String distributionTime;

            private String shipId;

            private List<ArticleListBean> articleList;

            private List<TaskInfBean> taskInf;

            private String articleTotalWeight;

            private String create_time;

            private String csNumber;

            private String insuranceAmount;

            private String insuranceType;

            private String isDelete;

            private String orderNumber;

            private String orderType;

            private String recipientAddress;

            private String recipientCity;

            private String recipientCompany;

            private String recipientName;

            private String recipientPhone;

            private String senderAddress;

            private String senderCity;

            private String senderCompany;

            private String senderName;

            private String senderPhone;

            private String taskNo;

            public String getDistributionTime() {
                return distributionTime;
            }

            public void setDistributionTime(String distributionTime) {
                this.distributionTime = distributionTime;
            }

            public String getShipId() {
                return shipId;
            }

            public void setShipId(String shipId) {
                this.shipId = shipId;
            }

            public List<ArticleListBean> getArticleList() {
                return articleList;
            }

            public void setArticleList(List<ArticleListBean> articleList) {
                this.articleList = articleList;
            }

            public List<TaskInfBean> getTaskInf() {
                return taskInf;
            }

            public void setTaskInf(List<TaskInfBean> taskInf) {
                this.taskInf = taskInf;
            }

            public String getArticleTotalWeight() {
                return articleTotalWeight;
            }

            public void setArticleTotalWeight(String articleTotalWeight) {
                this.articleTotalWeight = articleTotalWeight;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCsNumber() {
                return csNumber;
            }

            public void setCsNumber(String csNumber) {
                this.csNumber = csNumber;
            }

            public String getInsuranceAmount() {
                return insuranceAmount;
            }

            public void setInsuranceAmount(String insuranceAmount) {
                this.insuranceAmount = insuranceAmount;
            }

            public String getInsuranceType() {
                return insuranceType;
            }

            public void setInsuranceType(String insuranceType) {
                this.insuranceType = insuranceType;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getRecipientAddress() {
                return recipientAddress;
            }

            public void setRecipientAddress(String recipientAddress) {
                this.recipientAddress = recipientAddress;
            }

            public String getRecipientCity() {
                return recipientCity;
            }

            public void setRecipientCity(String recipientCity) {
                this.recipientCity = recipientCity;
            }

            public String getRecipientCompany() {
                return recipientCompany;
            }

            public void setRecipientCompany(String recipientCompany) {
                this.recipientCompany = recipientCompany;
            }

            public String getRecipientName() {
                return recipientName;
            }

            public void setRecipientName(String recipientName) {
                this.recipientName = recipientName;
            }

            public String getRecipientPhone() {
                return recipientPhone;
            }

            public void setRecipientPhone(String recipientPhone) {
                this.recipientPhone = recipientPhone;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getSenderCity() {
                return senderCity;
            }

            public void setSenderCity(String senderCity) {
                this.senderCity = senderCity;
            }

            public String getSenderCompany() {
                return senderCompany;
            }

            public void setSenderCompany(String senderCompany) {
                this.senderCompany = senderCompany;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getSenderPhone() {
                return senderPhone;
            }

            public void setSenderPhone(String senderPhone) {
                this.senderPhone = senderPhone;
            }

            public String getTaskNo() {
                return taskNo;
            }

            public void setTaskNo(String taskNo) {
                this.taskNo = taskNo;
            }

            public static class ArticleListBean {

                private String article_name;

                private String article_number;

                private String article_weight;

                public String getArticle_name() {
                    return article_name;
                }

                public void setArticle_name(String article_name) {
                    this.article_name = article_name;
                }

                public String getArticle_number() {
                    return article_number;
                }

                public void setArticle_number(String article_number) {
                    this.article_number = article_number;
                }

                public String getArticle_weight() {
                    return article_weight;
                }

                public void setArticle_weight(String article_weight) {
                    this.article_weight = article_weight;
                }
            }

            public static class TaskInfBean {

                private String status;

                private String task_id;

                private String task_name;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getTask_id() {
                    return task_id;
                }

                public void setTask_id(String task_id) {
                    this.task_id = task_id;
                }

                public String getTask_name() {
                    return task_name;
                }

                public void setTask_name(String task_name) {
                    this.task_name = task_name;
                }
            }
        }
    }
}
