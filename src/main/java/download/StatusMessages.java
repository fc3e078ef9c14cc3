package download;

import java.util.Arrays;
import java.util.List;

/**
 * Messages for a transfer's outcome, by error code: index 2 is the network error.
 */
public final class StatusMessages {
    public static final List<String> MESSAGES = Arrays.asList("", "下载失败", "网络错误", "写入文件失败");

    private StatusMessages() {
    }
}
