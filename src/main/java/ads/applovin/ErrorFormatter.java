package ads.applovin;

import com.applovin.mediation.MaxError;

/**
 * One-line text of a MAX error for the loaders' log lines.
 */
class ErrorFormatter {
    static String format(MaxError error) {
        if (error == null) return "error: null";
        return "errorCode: " + error.getCode() + ", message: " + error.getMessage();
    }
}
