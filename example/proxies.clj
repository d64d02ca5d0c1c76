;; Uses the six proxy classes as Clojure's proxy would: each is created by its full name, gets its
;; functions with init-proxy, and is handed to its real host, Jetty or HttpClient.
(import '(java.io ByteArrayInputStream)
        '(java.net URI)
        '(org.apache.http.entity ContentType)
        '(org.apache.http.entity.mime MultipartEntityBuilder)
        '(org.apache.http.impl.client HttpClients)
        '(org.eclipse.jetty.server Server ServerConnector))

(defn start
  "Starts Jetty on 127.0.0.1, port 0, with a handler that writes back the method, path and body."
  [handler]
  (let [server (Server.)
        connector (doto (ServerConnector. server) (.setHost "127.0.0.1") (.setPort 0))]
    (init-proxy handler
                {"handle" (fn [_ target base-request request response]
                            (.print (.getWriter response)
                                    (str (.getMethod request) " " target "\n" (slurp (.getInputStream request))))
                            (.setHandled base-request true))})
    (.addConnector server connector)
    (.setHandler server handler)
    (.start server)
    [server (str "http://127.0.0.1:" (.getLocalPort connector))]))

(def client (HttpClients/createDefault))

(defn send!
  "Sends the request and reads the response body through the wrapped stream, whose close also
  closes the response."
  [request url]
  (.setURI request (URI. url))
  (let [response (.execute client request)
        content (.getContent (.getEntity response))]
    (slurp (init-proxy (clj_http.core.proxy$java.io.FilterInputStream$ff19274a. content)
                       {"close" (fn [_] (.close content) (.close response))}))))

(let [[ring-server ring-url] (start (ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a.))
      [server url] (start (metabase.server.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a.))
      data (.getBytes "hello from a stream" "UTF-8")
      part (init-proxy (clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBody$ff19274a.
                        (ByteArrayInputStream. data) ContentType/TEXT_PLAIN "hello.txt")
                       {"getContentLength" (fn [_] (alength data))})
      post (init-proxy (clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a.)
                       {"getMethod" (fn [_] "POST")})
      get-request #(init-proxy (clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a.)
                               {"getMethod" (fn [_] "GET")})]
  (try
    (println (send! (get-request) (str ring-url "/hello")))
    (.setEntity post (.build (.addPart (MultipartEntityBuilder/create) "file" part)))
    (println (send! post (str ring-url "/upload")))
    (println (send! (get-request) (str url "/api/health")))
    (finally
      (.close client)
      (.stop ring-server)
      (.stop server))))
