/*
 * Sends one HTTP GET or POST per call and returns the response body as a string. Each public
 * method builds a fresh client through getHttpClient, which picks an SSL-configured client for
 * URLs starting with "https". It then runs a single request, reads the whole entity, and closes
 * the response and then the client in a finally block, so no connection state is kept between
 * calls. The short post overloads fill in null headers or a null timeout and pass on to the
 * four-argument JSON post or to the charset-aware form post. Checked I/O, parse and URI errors are
 * rethrown wrapped in RuntimeException.
 */
package com.zalmedex.open.util;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientUtil {

    /**
     * Used by every method to log requests and responses. The isInfoEnabled checks skip building
     * the log arguments when info logging is off.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * get请求
     *
     * @param url
     * @param params
     * @param headerParams
     * @return
     */
    public static String get(String url, List<NameValuePair> params, List<NameValuePair> headerParams) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("HttpClientUtil.get: url=[ {} ], params=[ {} ], headerParams=[ {} ]", url, Objects.toString(params), Objects.toString(headerParams));
        }

        CloseableHttpClient httpClient = getHttpClient(url);

        String body = null;
        try {
            HttpGet httpGet = new HttpGet(url);

            if (params != null && params.size() > 0) {
                // The pairs are form-encoded and appended as a query string: a=1 and b="x y" give
                // url?a=1&b=x+y. A null or empty list leaves the URL untouched.
                String paramsStr = EntityUtils.toString(new UrlEncodedFormEntity(params));
                httpGet.setURI(new URI(httpGet.getURI().toString() + "?" + paramsStr));
            }

            // These defaults are set before the caller's headers. Since setHeader replaces a
            // header of the same name, an entry in headerParams can override them.
            httpGet.setHeader("Content-Type", "application/json;charset=UTF-8");
            httpGet.setHeader("Accept", "application/json;charset=UTF-8");

            if (headerParams != null) {
                for (NameValuePair param : headerParams) {
                    // Entries with a null name or a null value are skipped rather than sent.
                    if (param != null && param.getName() != null && param.getValue() != null) {
                        httpGet.setHeader(param.getName(), param.getValue());
                    }
                }
            }

            CloseableHttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();//获取返回实体
            // UTF-8 is used only when the response does not declare its own charset.
            body = EntityUtils.toString(entity, "UTF-8");//获取返回字符串
            EntityUtils.consume(entity);//释放网络资源
            httpResponse.close();//关闭返回实体
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("HttpClientUtil.get: returnBody=[ {} ]", body);
            }
        } catch (ParseException | IOException | URISyntaxException e) {
            // Failures surface as unchecked exceptions instead of a null body, and the finally
            // block still closes the client.
            throw new RuntimeException(e);
        } finally {
            try {
                // The client is created for this call alone, so closing it here releases its
                // connections.
                httpClient.close();//关闭请求连接
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return body;
    }

    public static String post(String url, String sendBody) {
        // Posts sendBody as JSON with no extra headers and the client's default timeouts.
        return post(url, sendBody, null, null);
    }

    public static String post(String url, String sendBody, Integer timeout) {
        return post(url, sendBody, null, timeout);
    }

    public static String post(String url, String sendBody, List<NameValuePair> headerParams) {
        return post(url, sendBody, headerParams, null);
    }

    public static String post(String url, String sendBody, List<NameValuePair> headerParams, Integer timeout) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("HttpClientUtil.post: url=[ {} ], body=[ {} ]", url, sendBody);
        }
        CloseableHttpClient httpClient = getHttpClient(url);

        String body = null;
        try {
            HttpPost httpPost = new HttpPost(url);

            // sendBody is encoded as UTF-8 bytes. The content type set next carries no charset
            // parameter.
            StringEntity se = new StringEntity(sendBody, "UTF-8");//解决中文乱码问题

            se.setContentType(new BasicHeader("Content-Type", "application/json"));

            httpPost.setEntity(se);
            if (null != timeout) {
                // The single timeout value, in milliseconds, bounds connecting, waiting for a
                // pooled connection and each socket read. When it is null, the client defaults
                // apply.
                RequestConfig requestConfig = RequestConfig
                        .custom()
                        .setConnectTimeout(timeout)
                        .setConnectionRequestTimeout(timeout)
                        .setSocketTimeout(timeout)
                        .build();
                httpPost.setConfig(requestConfig);
            }
            //增加header参数
            if (headerParams != null) {
                for (NameValuePair param : headerParams) {
                    if (param != null && param.getName() != null && param.getValue() != null) {
                        httpPost.setHeader(param.getName(), param.getValue());
                    }
                }
            }

            CloseableHttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();//获取返回实体
            // As in get, UTF-8 applies only when the response declares no charset.
            body = EntityUtils.toString(entity, "UTF-8");//获取返回字符串
            EntityUtils.consume(entity);//释放网络资源
            httpResponse.close();//关闭返回实体
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("HttpClientUtil.post: returnBody=[ {} ]", body);
            }
        } catch (ParseException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                httpClient.close();//关闭请求连接
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return body;
    }

    public static String post(String url, List<NameValuePair> params, Integer timeout) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("HttpClientUtil.post: url=[ {} ], params=[ {} ], timeout=[ {} ]", url, params, timeout);
        }
        // Passes UTF-8 as the charset to the four-argument method, which logs the call a second
        // time.
        return post(url, params, timeout, "UTF-8");
    }

    public static String post(String url, List<NameValuePair> params, Integer timeout, String charset) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("HttpClientUtil.post: url=[ {} ], params=[ {} ], timeout=[ {} ], charset=[ {} ]", url, params, timeout, charset);
        }
        // A null, empty or whitespace-only charset falls back to UTF-8. The same charset encodes
        // the form and decodes a response that declares none.
        if (StringUtils.isBlank(charset)) charset = "UTF-8";
        CloseableHttpClient httpClient = getHttpClient(url);

        String body = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            // The params are sent as an application/x-www-form-urlencoded body; this overload adds
            // no custom headers.
            httpPost.setEntity(new UrlEncodedFormEntity(params, charset));
            if (null != timeout) {
                RequestConfig requestConfig = RequestConfig
                        .custom()
                        .setConnectTimeout(timeout)
                        .setConnectionRequestTimeout(timeout)
                        .setSocketTimeout(timeout)
                        .build();
                httpPost.setConfig(requestConfig);
            }
            CloseableHttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();//获取返回实体
            body = EntityUtils.toString(entity, charset);//获取返回字符串
            EntityUtils.consume(entity);//释放网络资源
            httpResponse.close();//关闭返回实体
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("HttpClientUtil.post: returnBody=[ {} ]", body);
            }
        } catch (ParseException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                httpClient.close();//关闭请求连接
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return body;
    }

    private static CloseableHttpClient getHttpClient(String url) {
        CloseableHttpClient client = HttpClients.createDefault();
        // This is a case-sensitive prefix test, so only URLs starting with lower-case "https" get
        // the SSL-configured client; every other URL uses the default client.
        if (!url.startsWith("https")) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("HttpClientUtil.getHttpClient:[\u975ehttps\u8fde\u63a5] url=[ {} ]", url);
            }
            return client;
        }
        try {
            SSLContextBuilder sslContextBuilder = new SSLContextBuilder();
            // 使用系统默认的信任证书
            SSLContext sslContext = sslContextBuilder.loadTrustMaterial(null).build();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);
            // On success, this client built on the SSL context replaces the default client created
            // above.
            client = HttpClients.custom().setSSLSocketFactory(sslsf).build();
        } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
            // If the SSL context cannot be built, the error is only printed and the default client
            // is returned.
            e.printStackTrace();
        }
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("HttpClientUtil.getHttpClient:[https\u8fde\u63a5] url=[ {} ]", url);
        }
        return client;
    }
}
