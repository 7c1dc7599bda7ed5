package com.zalvavo.bellahealth.model.remote;

import vn.e_2;

/**
 * Every response wraps its metadata in meta, which is null when the payload omits it.
 */
@e_2
public class BaseResponse {

	public MetaResponse meta;

	public final MetaResponse getMeta() {
		MetaResponse meta = this.meta;
		return meta;
	}

	public final void setMeta(MetaResponse meta) {
		this.meta = meta;
	}
}
