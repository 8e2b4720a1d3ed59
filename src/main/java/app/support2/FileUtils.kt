package app.support2

import android.webkit.MimeTypeMap
import app.log.LogWriter
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URLConnection

object FileUtils {
    private const val TAG = "FileUtils"

    /**
     * Reads the stream to its end, closes it and returns the number of bytes read. available() does
     * not report the real length for many providers.
     */
    fun countBytes(input: InputStream): Long {
        return input.use { s ->
            val buf = ByteArray(8192)
            var total = 0L
            while (true) {
                val n = s.read(buf)
                if (n < 0) break
                total += n
            }
            total
        }
    }

    /** Reads until size bytes are in the buffer or the stream ends, and returns the bytes read. */
    fun readChunk(input: InputStream, buffer: ByteArray, size: Int = buffer.size): Int {
        var total = 0
        while (total < size) {
            val n = input.read(buffer, total, size - total)
            if (n < 0) break
            total += n
        }
        return total
    }

    private fun getMimeTypeFromUrl(url: String): String? {
        try {
            val ext: String = MimeTypeMap.getFileExtensionFromUrl(url)

            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        } catch (e: Exception) {
        }

        return null
    }

    private fun guessMimeTypeFromName(filename: String): String? {
        try {
            return URLConnection.guessContentTypeFromName(filename)
        } catch (e: Exception) {
        }

        return null
    }

    fun createUniqueFileName(filename: String, dir: String): String? {
        val fileNameParts: FileNameParts = splitFileName(filename)
        try {
            // createTempFile puts a generated part between prefix and suffix, giving
            // "name(<generated>).ext". A prefix shorter than three characters throws
            // IllegalArgumentException, so a name under two characters returns null.
            val uniqueFile: File = File.createTempFile(
                fileNameParts.name + "(",
                ")" + "." + fileNameParts.ext,
                File(dir)
            )
            // The file is created only to reserve a name. It is deleted, and just the name is
            // returned.
            if (uniqueFile.exists()) {
                uniqueFile.delete()
            }
            return uniqueFile.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * "a.txt" with 2 gives "a (2).txt", and with 0 it gives "a.txt". "README" with 1 gives "README
     * (1)".
     */
    fun buildFileNameWithSequence(filename: String, sequence: Int): String {
        val nameParts = splitFileName(filename)
        val sb = StringBuffer()
        sb.append(nameParts.name)
        if (sequence > 0) {
            sb.append(" (")
            sb.append(sequence)
            sb.append(")")
        }
        if (nameParts.ext.isNotBlank()) {
            sb.append(".")
            sb.append(nameParts.ext)
        }
        return sb.toString()
    }

    /**
     * 파일 삭제
     */
    fun deleteFile(absolutePath: String) {
        try {
            File(absolutePath).apply {
                if (exists()) {
                    delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 디렉토리 및 디렉토리내 파일 삭제
     */
    fun deleteFilesInDirectory(dir: String, filter: String? = null) {
        try {
            val directory = File(dir)
            val files = directory.listFiles()

            //아무것도 없으면 return
            if (files == null || files.isEmpty()) {
                return
            }

            for (file in files) {
                if (filter != null) {
                    // The filter is a suffix match on the name, such as ".tmp". File.delete does
                    // not recurse, so a non-empty subdirectory stays.
                    if (file.name.endsWith(filter) == false) {
                        continue
                    }
                }
                if (file.exists()) {
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 안전한 파일 이름을 생성한다.
     * 파일 이름의 특정문자를 _로 바꾸어 생성한다.
     * \ / : * ? " < > |   ==>   _
     *
     * @return 생성된 파일 이름
     */
    fun sanitizeFileName(fileName: String): String {
        return fileName.replace(Regex("[\\\\/:*?\"<>|]"), "_")
    }

    /**
     * 컨텐트 타입을 구한다.
     *
     * @param filename           컨텐트 파일 이름
     * @param defaultContentType 기본 컨, 컨텐트 타입을 알 수 없을 때 대신 반환할 컨텐트 타입
     * @return 구해진 컨텐트 타입
     */
    fun getContentType(filename: String, defaultContentType: String): String {
        // A return inside run leaves getContentType. The lookups run in order: extension map,
        // URLConnection name guess, then the extension alone.
        run {
            var type: String? = getMimeTypeFromUrl(filename)
            if (type != null) {
                return type
            }

            type = guessMimeTypeFromName(filename)
            if (type != null) {
                return type
            }

            try {
                val ext: String = splitFileName(filename).ext
                // Rebuilds a minimal name from the extension after the first dot, so nothing else
                // in the original name can affect the lookup.
                type = getMimeTypeFromUrl("a.$ext")
                if (type != null) {
                    return type
                }
            } catch (ignored: Exception) {
            }
        }

        // Reached only when all three lookups fail.
        CrashLogger.recordException(IllegalArgumentException("invalid filename: $filename"))

        return defaultContentType
    }

    /**
     * 파일 이름 조각 정보 객체.
     */
    class FileNameParts(val name: String, val ext: String)

    /**
     * 파일 이름을 분리한다.
     *
     * @param filename 파일 이름
     * @return 파일 이름을 명과 확장명으로 분리한 객체
     */
    fun splitFileName(filename: String): FileNameParts {
        val name: String
        val extension: String
        var str: String = filename.trim()
        /**
         * Splits at the first dot, so "a.tar.gz" gives "a" and "tar.gz". ".env" and "a." keep the
         * whole string as the name and get no extension.
         */
        val pos: Int = str.indexOf(".")
        if (str.isEmpty()) {
            name = ""
            extension = ""
        } else if (pos == 0) {
            name = str
            extension = ""
        } else if (pos > 0) {
            if (pos == str.length - 1) {
                name = str
                extension = ""
            } else {
                name = str.substring(0, pos)
                extension = str.substring(pos + 1, str.length)
            }
        } else {
            name = str
            extension = ""
        }

        return FileNameParts(name, extension)
    }

    /**
     * 텍스트를 지정된 파일에 쓴다.
     * 파일이 없는 경우 파일을 생성한다.
     * 쓰기중 예외가 발생할 경우 로그를 출력하고 null을 리턴한다.
     * @param dir 타겟 디렉터리
     * @param filename 파일 이름
     * @param content 저장할 텍스트 값
     * @return 파일 객체 또는 예외 발생시 null
     */
    fun writeTextFile(dir: File, filename: String, content: String): File? {
        try {
            val file = File(dir, filename)
            // FileOutputStream truncates an existing file, and the writer uses the default
            // charset. use closes the stream even when write throws.
            BufferedWriter(OutputStreamWriter(FileOutputStream(file))).use { writer ->
                writer.write(content)
                writer.flush()
            }
            return file
        } catch(e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.errorWithThrowable(TAG, (-1L), "writeTextFile error", e)
        }
        return null
    }
}
