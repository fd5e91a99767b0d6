package gm.prisalin.com.activity;

import com.prisalin.ralvodex.function.smsGroup.activity.BatchImportActivity;

/**
 * 批量导入号码：与主应用群发短信的批量导入为同一页面，结果码 100，号码在 "numStr"
 */
public class GmBatchImportActivity extends BatchImportActivity {
}
