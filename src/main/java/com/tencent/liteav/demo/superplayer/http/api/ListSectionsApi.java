/*
 * Describes the request for a course's table of contents and the three-level answer it yields:
 * Bean sections hold ChaptersDTO chapters, which hold VideosDTO videos. The request's token,
 * organisation, course and class ids are set together by setCourseInfo. Bean and ChaptersDTO
 * expose their parsed fields through getters only and have setters just for their index fields,
 * while VideosDTO has a setter for every field. The course tree's nodes wrap these same objects,
 * so values set on them show through the tree.
 */
package com.tencent.liteav.demo.superplayer.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取课程的章节目录：章(section) → 节(chapter) → 课时视频(video)
 */
public final class ListSectionsApi implements IRequestApi {
    /**
     * Request context; these four fields stay null until setCourseInfo runs, since no other member
     * writes them.
     */
    private String token;
    private String org_id;
    private String course_id;
    private String class_id;

    /**
     * Path of the endpoint only; the host is not part of it.
     */
    @Override
    public String getApi() {
        return "onlineapi/stu/course/listSections";
    }

    /**
     * Sets all four fields at once and returns this, so it chains, e.g. new
     * ListSectionsApi().setCourseInfo(token, org, course, cls).
     */
    public ListSectionsApi setCourseInfo(String token, String org_id, String course_id, String class_id) {
        this.token = token;
        this.org_id = org_id;
        this.course_id = course_id;
        this.class_id = class_id;
        return this;
    }

    /** A play address of a video. */
    public static final class VideoPlayBean {
    }

    /** A section (章) with its chapters; indexOne is its place in the list. */
    public static final class Bean {
        /**
         * sectionId and sectionName have no setters, so code outside the class can only read them.
         */
        private String sectionId;
        private String sectionName;
        /**
         * Starts empty, so a Bean built by its constructor gives an empty list rather than null;
         * getChapters hands out this same list, so a caller's changes to it change the section.
         */
        private List<ChaptersDTO> chapters = new ArrayList<>();
        private int indexOne;

        public String getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public List<ChaptersDTO> getChapters() {
            return chapters;
        }

        public int getIndexOne() {
            return indexOne;
        }

        /**
         * The only setter of Bean; indexOne stays 0 until set, so an unset section and one at
         * place 0 look alike.
         */
        public void setIndexOne(int indexOne) {
            this.indexOne = indexOne;
        }

        /** A chapter (节) with its videos; indexTwo is its place in the section, indexSize the section's chapter count. */
        public static final class ChaptersDTO {
            private String name;
            /**
             * Starts empty like a section's chapters; getVideos returns the live list, not a copy.
             */
            private List<VideosDTO> videos = new ArrayList<>();
            private int indexTwo;
            private int indexSize;

            public String getName() {
                return name;
            }

            public List<VideosDTO> getVideos() {
                return videos;
            }

            public int getIndexTwo() {
                return indexTwo;
            }

            /**
             * indexTwo and indexSize both default to 0, so a chapter not yet annotated reads as
             * place 0 in a section of size 0.
             */
            public void setIndexTwo(int indexTwo) {
                this.indexTwo = indexTwo;
            }

            public int getIndexSize() {
                return indexSize;
            }

            public void setIndexSize(int indexSize) {
                this.indexSize = indexSize;
            }

            /**
             * A video (课时). Duration is in seconds. The remaining fields are filled in by the
             * player: the ids of its course, class and section, its place in the chapter, whether
             * its chapter is the section's last, whether it is playing and its download address.
             */
            public static final class VideosDTO {
                private String id;
                private String name;
                private String file_id;
                private String chapter_id;
                /**
                 * class_id, course_id and sectionId repeat the ids of the enclosing class, course
                 * and section, so a single video carries them without its parents.
                 */
                private String class_id;
                private String course_id;
                private String sectionId;
                /**
                 * Boxed, so it can be null; unboxing a null duration into a long, as arithmetic
                 * does, throws NullPointerException.
                 */
                private Long duration;
                private int indexThird;
                private int indexSize;
                private boolean lastChapter;
                /**
                 * A per-object flag: setting one video playing does not clear it on any other, so
                 * the previous video has to be reset separately.
                 */
                private boolean playing;
                /**
                 * Typed by the download list request's Bean; null until setDownloadInfo is called.
                 */
                private ListDownloadApi.Bean downloadInfo;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getFile_id() {
                    return file_id;
                }

                public void setFile_id(String file_id) {
                    this.file_id = file_id;
                }

                public String getChapter_id() {
                    return chapter_id;
                }

                public void setChapter_id(String chapter_id) {
                    this.chapter_id = chapter_id;
                }

                public String getClass_id() {
                    return class_id;
                }

                public void setClass_id(String class_id) {
                    this.class_id = class_id;
                }

                public String getCourse_id() {
                    return course_id;
                }

                public void setCourse_id(String course_id) {
                    this.course_id = course_id;
                }

                public String getSectionId() {
                    return sectionId;
                }

                public void setSectionId(String sectionId) {
                    this.sectionId = sectionId;
                }

                public Long getDuration() {
                    return duration;
                }

                public void setDuration(Long duration) {
                    this.duration = duration;
                }

                public int getIndexThird() {
                    return indexThird;
                }

                public void setIndexThird(int indexThird) {
                    this.indexThird = indexThird;
                }

                public int getIndexSize() {
                    return indexSize;
                }

                public void setIndexSize(int indexSize) {
                    this.indexSize = indexSize;
                }

                public boolean isLastChapter() {
                    return lastChapter;
                }

                public void setLastChapter(boolean lastChapter) {
                    this.lastChapter = lastChapter;
                }

                public boolean isPlaying() {
                    return playing;
                }

                public void setPlaying(boolean playing) {
                    this.playing = playing;
                }

                public ListDownloadApi.Bean getDownloadInfo() {
                    return downloadInfo;
                }

                public void setDownloadInfo(ListDownloadApi.Bean downloadInfo) {
                    this.downloadInfo = downloadInfo;
                }
            }
        }
    }
}
