/*
 * Gathers one POST's address, request id, headers, form fields and file parts. build() hands
 * copies of them to a RequestCall, so the builder can be changed afterwards without touching calls
 * already built.
 */
package com.rentalix.mianju.common.http.builder;

import com.rentalix.mianju.common.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the address, form fields and files of one POST. A field given again replaces the
 * earlier value; a null value leaves the field out.
 */
public class PostFormBuilder {

    private String url;
    /**
     * Stays 0 unless id() is called; it is passed back to the StringCallback with the answer.
     */
    private long id;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Insertion-ordered, so fields go into the body in the order they were first added; replacing
     * a value keeps its original place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder id(long id) {
        this.id = id;
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        // A null also drops a value set earlier: addParams("userid", "7") then addParams("userid",
        // null) leaves no userid field.
        if (val == null) {
            params.remove(key);
        } else {
            params.put(key, val);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * Each picture is sent as one more part under the same field name.
     */
    public PostFormBuilder addPictures(String name, ArrayList<File> pictures) {
        // A null list adds nothing; each file's own name becomes the filename of its part.
        if (pictures != null) {
            for (File file : pictures) {
                files.add(new FileInput(name, file.getName(), file));
            }
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, id, new LinkedHashMap<>(headers), new LinkedHashMap<>(params),
                new ArrayList<>(files));
    }

    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
