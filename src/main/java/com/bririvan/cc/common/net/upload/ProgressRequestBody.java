/*
 * Wraps a RequestBody so that each chunk OkHttp writes is counted and reported to a
 * ProgressListener. Content type and length come from the delegate, and writeTo routes the
 * delegate's output through a counting ForwardingSink and flushes it.
 */
package com.bririvan.cc.common.net.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody{

    //实际的待包装请求体
    private RequestBody delegate;
    //进度回调接口
    private ProgressListener listener;

    public ProgressRequestBody(File file, ProgressListener listener){
        //创建RequestBody对象，Content-Type设置为multipart/form-data
        delegate = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.listener = listener;
    }
    /**
     * Lets any existing body be tracked, not only a file.
     */
    public ProgressRequestBody(RequestBody delegate, ProgressListener listener){
        this.delegate = delegate;
        this.listener = listener;
    }
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // Returns -1 when the delegate's length is unknown; total is then -1, written never equals
        // it, and hasFinish stays false.
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The wrapped sink is built for each writeTo, as a logging interceptor writes the body once
        // before the network does.
        //包装
        BufferedSink sink = Okio.buffer(wrapSink(bufferedSink));
        delegate.writeTo(sink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        sink.flush();
    }

    /**
     * 写入，回调进度接口
     * @param sink Sink
     * @return Sink
     */
    private Sink wrapSink(Sink sink){
        return new ForwardingSink(sink) {
            long written = 0;       //当前写入字节数
            long total=0; //总字节长度，避免多次调用contentLength()方法

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on first, so progress is reported only after the underlying
                // sink has taken them.
                super.write(source, byteCount);
                // Zero means not yet fetched, so the length is read on the first write; a
                // 1000-byte file written as 512 then 488 bytes reports 512/1000 false, then
                // 1000/1000 true.
                if (total == 0) {
                    total = contentLength();
                }
                written += byteCount;
                listener.onProgress(written, total, (written == total));
            }
        };
    }
}
