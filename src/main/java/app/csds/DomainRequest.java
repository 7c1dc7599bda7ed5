package app.csds;

import app.monitoring2.MonitoringParamsCache;

// request that contains a domain and its monitoring parameters
public final class DomainRequest {
    /**
     * Domain this request targets, paired with the cache that receives the resolved domain map.
     */
    public final String brandId;
    public final MonitoringParamsCache paramsCache;

    public DomainRequest(String str, MonitoringParamsCache monitoringConnectionData) {
        brandId = str;
        paramsCache = monitoringConnectionData;
    }
}
