/*
 * Base for responses that carry a meta block, which is marked for kotlinx.serialization and
 * reachable by field or accessors.
 */
package com.zalvavo.bellahealth.model.remote;

import kotlinx.serialization.Serializable;

@Serializable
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
