package com.ibm.tivoli.orchestrator.webui.apptopo;

import com.quasavio.kanaha.util.logging.TIOLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PreviewImageServlet extends HttpServlet {

	private static TIOLogger log = TIOLogger.getLogger(PreviewImageServlet.class.getName());
	
	private static final String IMAGE_LOCATION = "/images/";
	private static final String TC_HOME = "tc.home";
	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
				throws ServletException, IOException {
		
		String tcHome = System.getProperty(TC_HOME);
		
		// Without tc.home there is no image directory, and the request ends with an empty body and
		// no content type.
		if (tcHome == null||tcHome.length() == 0) {
			return;
		}

		// Get the image file name from the URI
		String fileName = req.getRequestURI();
		// Only the last path segment is used. For example, /ui/preview/topo.gif gives topo.gif and
		// the content type image/gif.
		fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
		
		// Find the content type
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		
		// 'jpeg' is the content type for jpg images. So map jpg to jpeg.
		String contentType = "jpg".equals(extension) ? "image/jpeg" : "image/" + extension;  
		// Set before the body is written, because headers cannot change once the output is
		// committed.
		res.setContentType(contentType);

		try {
			// Read the file
			InputStream in = new FileInputStream(tcHome + IMAGE_LOCATION + fileName);
			try {
				OutputStream out = res.getOutputStream();

				// Copy the contents of the file to the output stream
				int count = 0;
				byte[] buf = new byte[1024];

				// read returns -1 at end of file, which ends the loop.
				while ((count = in.read(buf)) >= 0) {
					out.write(buf, 0, count);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) { 
			// A missing or unreadable file is only logged, so the client gets the content type set
			// above and no image data.
			log.error(e, e);
		}
		
		return;
	}
}
