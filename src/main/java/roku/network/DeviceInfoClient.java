/*
 * Fetches a device's info over ECP and stamps the result with the address it was reached at, along
 * with that address split into host and port. The result passes through as returned when the
 * request or parse yields no data.
 */
package roku.network;

import app.support.injection.helper.ActivityHelper;

import roku.model.RkDeviceInfo;
import roku.network.response.ApiResponse;
import roku.network.parser.DeviceInfoParser;
import roku.request.GetRequest;

public class DeviceInfoClient extends HttpClient {

    /**
     * 查询指定地址的设备信息,并填入地址、主机和端口。
     */
    public ApiResponse<RkDeviceInfo> fetchDevice(String ip) {

        DeviceInfoParser infoParser = new DeviceInfoParser();
        ApiResponse<RkDeviceInfo> apiResponse = execute(
                new GetRequest(
                        ActivityHelper.ecpUrl(ip, "/query/device-info")
                ),
                infoParser);

        // The address is recorded only on a successful parse; a failed fetch returns the response
        // as is.
        if (apiResponse != null && apiResponse.data != null) {
            if (!ActivityHelper.isEmpty(ip)) {
                ip = ActivityHelper.ecpAddress(ip);
            }
            apiResponse.data.ip = ip;

            try {
                apiResponse.data.host = ip.split(":")[0].trim();
                apiResponse.data.port = Integer.parseInt(ip.split(":")[1].trim());
            } catch (Exception e) {

            }
        }

        return apiResponse;

    }



}
