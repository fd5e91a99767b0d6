/*
 * Request wrapper for updating a draft. Its data bean pairs a batchno with a template_id, and the
 * only constructor sets both at once, so there is no empty constructor for building it piecemeal.
 */
package gm.prisalin.com.net;

import gm.prisalin.com.common.net.RequestBean;

public class UpdateDraftReq extends RequestBean<UpdateDraftReq.UpdatedraftReqBean>
{

	public static class UpdatedraftReqBean
	{

		private String batchno;
		private String template_id;

		public UpdatedraftReqBean(String batchno, String template_id)
		{
			this.batchno = batchno;
			this.template_id = template_id;
		}

		public String getBatchno()
        {
            return batchno;
        }

        public void setBatchno(String batchno)
        {
            this.batchno = batchno;
        }

        public String getTemplate_id()
        {
            return template_id;
        }

        public void setTemplate_id(String template_id)
        {
            this.template_id = template_id;
        }
	}
}
