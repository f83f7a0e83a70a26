/*
 * Wraps remote SOAP actions, one public method per action, each building its request from an XML
 * template resource named after the action, for example sendMessage.xml. Every action follows the
 * same path: load and parse the template with DOCTYPE declarations refused, write the arguments
 * into the text of its q0-prefixed elements, serialize the document as UTF-8, post it with
 * Utils.sendSoap to endPoint, then parse the reply and take the text of the first child of its
 * root element. The only shared state is endPoint, set by a constructor or setWebService and read
 * at each send, so a change affects later sends only. Integer-returning actions parse that text as
 * an int and report -5 when any step inside the try throws. String-returning actions hand back the
 * text itself, with "-5" or the exception message on failure depending on the method.
 */
package com.teldedex.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Holds no state but endPoint; each call creates its own factory, builder, transformer and
 * buffers, so calls share nothing else.
 */
public class BusinessService {

	/**
	 * Passed to Utils.sendSoap by every action at send time; this class never checks its value.
	 */
	private String endPoint;

	public BusinessService() {
		// Targets a path on the local machine; callers aiming at another host must use the other
		// constructor or setWebService.
		this.endPoint = "http://localhost/TeldedexSMSWSServer/services/BusinessService";
	}

	public BusinessService(String endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * Replaces the endpoint for every send made after this call on the same instance.
	 */
	public void setWebService(String endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * Fills q0:account and q0:password in validateUser.xml and returns the reply text as an int. A
	 * reply root with no child nodes leaves result at "-1", so the method returns -1; any
	 * exception inside the try returns -5.
	 */
	public int validateUser(String account, String password) {
		String result = "-1";
		String soapAction = "validateUser";
		String xmlFileName = soapAction + ".xml";
		// getResourceAsStream yields null when the template is absent from the package path; parse
		// then throws IllegalArgumentException, which the catch turns into -5.
		try {
			// 读取XML文件
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			// 创建DocumentBuilderFactory对象
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// 禁止DOCTYPE，防止解析服务器响应时引入外部实体
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// 创建DocumentBuilder对象
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// 通过DocumentBuilder对象的parser方法解析XML文件
			Document document = documentBuilder.parse(fin);

			// 设置参数值

			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			// Because the factory is not namespace-aware, getElementsByTagName matches the literal
			// qualified name with its q0 prefix; if the template lacks the element, item(0) is
			// null and the resulting NullPointerException becomes -5. setTextContent replaces the
			// element's children with one text node, and serialization escapes characters such as
			// < and &.
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);

			// 生成待发送的soap格式文件
			TransformerFactory tf = TransformerFactory.newInstance();
			// newTransformer() gives an identity transform, which copies the filled-in DOM
			// unchanged into bytes.
			Transformer tr = tf.newTransformer();
			// The bytes handed to Utils.sendSoap are UTF-8, and the XML declaration written by the
			// transformer says so.
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);

			// The whole request is built in memory and handed to Utils.sendSoap as the stream, not
			// as a string.
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			// 发送soap请求，返回结果字符串格式
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			// The reply string is encoded back to UTF-8 bytes so the same builder can parse it.
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			// Reusing this builder means the reply is also parsed with DOCTYPE declarations
			// refused; a reply containing one throws and the method returns -5.
			document = documentBuilder.parse(bis);
			// Child nodes include text nodes such as whitespace between elements, not just
			// elements.
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			// Every pass reads item(0), so result always ends as the text of the root's first
			// child, meaning the joined text of all its descendants; with no children the loop
			// never runs and result keeps its starting value.
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			// Any exception thrown inside the try, including one from Utils.sendSoap, ends here;
			// the stack trace goes to standard error and the caller sees only -5.
			return -5;
		}
		// This parse sits outside the try, so a non-numeric reply escapes as NumberFormatException
		// instead of -5. Example: reply text "1" returns 1, no children returns -1.
		return Integer.parseInt(result);
	}

	/**
	 * Same request steps as validateUser with only account and password, but the reply text is
	 * returned unparsed: "-1" when the reply root has no children, "-5" on any failure.
	 */
	public String getReports(String account, String password) {
		String result = "-1";
		String soapAction = "getReports";
		String xmlFileName = soapAction + ".xml";
		try {
			// A relative resource name resolves against this class's package, so the template must
			// be on the classpath at com/teldedex/sdk/getReports.xml. The same rule applies to
			// every action's template.
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			// endPoint is read only here, so a setWebService call made on this instance before
			// this point already applies.
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			// A reply whose text is exactly -5 reads the same to the caller as a failure.
			return "-5";
		}
	}

	/**
	 * Fills q0:account, q0:oldPassword and q0:newPassword; this request has no q0:password
	 * element. Results follow validateUser: -1 for an empty reply root, -5 on failure.
	 */
	public int modifyPassword(String account, String oldPassword, String newPassword) {
		String result = "-1";
		String soapAction = "modifyPassword";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:oldPassword").item(0).setTextContent(oldPassword);
			document.getElementsByTagName("q0:newPassword").item(0).setTextContent(newPassword);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			// Parsing the reply replaces document, so the request DOM is no longer reachable after
			// this line.
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * destmobile and msgText are each written as one text value, whatever they contain; this class
	 * neither splits nor checks them. The int result follows validateUser.
	 */
	public int sendBatchMessage(String account, String password, String destmobile, String msgText) {
		String result = "-1";
		String soapAction = "sendBatchMessage";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Adds sendDateTime, passed through as text with no format check here; the template must hold
	 * all five q0 elements, or item(0) is null and the call returns -5.
	 */
	public int sendGjBatchMessage(String account, String password, String sendDateTime, String destmobile,
			String msgText) {
		String result = "-1";
		String soapAction = "sendGjBatchMessage";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);

			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:sendDateTime").item(0).setTextContent(sendDateTime);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * On failure this prints the stack trace and returns the exception's message, which can be
	 * null, so callers cannot tell it apart from reply text by format. An empty reply root yields "".
	 */
	public String getReceivedMsg(String account, String password, int param) {
		// The fallback differs from the int actions, which start at "-1".
		String result = "";
		String soapAction = "getReceivedMsg";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			// The int is written as its decimal text, for example 5 becomes "5".
			document.getElementsByTagName("q0:param").item(0).setTextContent(String.valueOf(param));
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
		}
		return result;
	}


	/**
	 * Like getReceivedMsg but writes q0:taskID as decimal text. Result starts as "", so a reply
	 * root with no children gives "", and any failure returns the exception's message, which can
	 * be null.
	 */
	public String getReceipt(String account, String password, int taskID) {
		String result = "";
		String soapAction = "getReceipt";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			// A negative taskID is written with its sign, for example -3 becomes "-3"; no range
			// check is made here.
			document.getElementsByTagName("q0:taskID").item(0).setTextContent(String.valueOf(taskID));
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
		}
		return result;
	}

	/**
	 * Takes the same five values as sendGjBatchMessage, but posts them under its own action name
	 * and template; reply parsing and -1 or -5 results follow validateUser.
	 */
	public int sendTimelyMessage(String account, String password, String sendDateTime, String destmobile,
			String msgText) {
		String result = "-1";
		String soapAction = "sendTimelyMessage";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:sendDateTime").item(0).setTextContent(sendDateTime);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Returns the raw reply text: "" for a reply root with no children, and the exception's
	 * message, possibly null, on failure.
	 */
	public String getUserInfo(String account, String password) {
		String result = "";
		String soapAction = "getUserInfo";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
		}
		return result;
	}

	/**
	 * Fills account, password, destmobile and msgText in sendMessage.xml; the int result follows
	 * validateUser, and non-numeric reply text throws NumberFormatException from the final parse.
	 */
	public int sendMessage(String account, String password, String destmobile, String msgText) {
		String result = "-1";
		String soapAction = "sendMessage";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Fills q0:phones and q0:mmsString. Since setTextContent stores text, any markup inside
	 * mmsString is escaped on output instead of becoming nested elements.
	 */
	public int sendMmsMessages(String account, String password, String phones, String mmsString) {
		String result = "-1";
		String soapAction = "sendMmsMessages";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:phones").item(0).setTextContent(phones);
			document.getElementsByTagName("q0:mmsString").item(0).setTextContent(mmsString);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Element names are case-sensitive: this template must use q0:destMobiles and q0:msgContents,
	 * unlike the q0:destmobiles and q0:msgTexts that gxmt fills.
	 */
	public int sendPersonalMessages(String account, String password, String destMobiles, String msgContents) {
		String result = "-1";
		String soapAction = "sendPersonalMessages";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:destMobiles").item(0).setTextContent(destMobiles);
			document.getElementsByTagName("q0:msgContents").item(0).setTextContent(msgContents);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return -5;
		}
		return Integer.parseInt(result);
	}

	/**
	 * Fills five q0 elements and returns the reply text unparsed, "-1" when the reply root has no
	 * children and "-5" on any failure.
	 */
	public String gxmt(String account, String password, String sendDateTime, String destmobiles, String msgTexts) {
		String result = "-1";
		String soapAction = "gxmt";
		String xmlFileName = soapAction + ".xml";
		try {
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.parse(fin);
			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:sendDateTime").item(0).setTextContent(sendDateTime);
			document.getElementsByTagName("q0:destmobiles").item(0).setTextContent(destmobiles);
			document.getElementsByTagName("q0:msgTexts").item(0).setTextContent(msgTexts);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);
			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return "-5";
		}
	}

	/**
	 * Fills six q0 elements, including q0:srcMobile, and returns the reply text as a string: "-1"
	 * for a reply root without children, "-5" when anything inside the try throws.
	 */
	public String sendAudio(String account, String password, String sendDateTime, String destmobile, String msgText,
			String srcMobile) {
		String result = "-1";
		String soapAction = "sendAudio";
		String xmlFileName = soapAction + ".xml";
		try {
			// 读取XML文件
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			// 创建DocumentBuilderFactory对象
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// 创建DocumentBuilder对象
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// 通过DocumentBuilder对象的parser方法解析XML文件
			Document document = documentBuilder.parse(fin);

			// 设置参数值

			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:sendDateTime").item(0).setTextContent(sendDateTime);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);  
			// Each of the six lookups must find its element; a template missing any of them ends
			// the call with "-5" before anything is sent.
			document.getElementsByTagName("q0:srcMobile").item(0).setTextContent(srcMobile);

			// 生成待发送的soap格式文件
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);

			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);
			// 发送soap请求，返回结果字符串格式
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			// 将返回的字符串根据格式封装出来
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = ex.getMessage();
			return "-5";
		}
	}
	
	/**
	 * Same fields as sendTimelyMessage plus q0:ext; the int result follows validateUser, -1 for an
	 * empty reply root and -5 on failure.
	 */
	public int sendBatchMessageTimelyExt(String account, String password, String sendDateTime, String destmobile,
			String msgText,String ext) {
		String result = "-1";
		String soapAction = "sendBatchMessageTimelyExt";
		String xmlFileName = soapAction + ".xml";
		try {
			// 读取XML文件
			InputStream fin = this.getClass().getResourceAsStream(xmlFileName);
			// 创建DocumentBuilderFactory对象
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// 创建DocumentBuilder对象
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// 通过DocumentBuilder对象的parser方法解析XML文件
			Document document = documentBuilder.parse(fin);

			// 设置参数值

			document.getElementsByTagName("q0:account").item(0).setTextContent(account);
			document.getElementsByTagName("q0:password").item(0).setTextContent(password);
			document.getElementsByTagName("q0:sendDateTime").item(0).setTextContent(sendDateTime);
			document.getElementsByTagName("q0:destmobile").item(0).setTextContent(destmobile);
			document.getElementsByTagName("q0:msgText").item(0).setTextContent(msgText);
			// ext is written as text like the other values, so an empty string gives an empty
			// element.
			document.getElementsByTagName("q0:ext").item(0).setTextContent(ext);

			// 生成待发送的soap格式文件
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer tr = tf.newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			DOMSource ds = new DOMSource(document);

			ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();
			StreamResult sr = new StreamResult(xmlOutStream);
			tr.transform(ds, sr);

			// 发送soap请求，返回结果字符串格式
			String responseBody = Utils.sendSoap(endPoint, xmlOutStream, soapAction);
			// 将返回的字符串根据格式封装出来
			ByteArrayInputStream bis = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
			document = documentBuilder.parse(bis);
			NodeList bodyNodeList = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < bodyNodeList.getLength(); i++) {
				result = bodyNodeList.item(0).getTextContent();
			}
		} catch (Exception ex) {
			result = ex.getMessage();
			ex.printStackTrace();
			return -5;
		}
		// Example: reply text "0" returns 0; text with surrounding whitespace, such as " 0", makes
		// Integer.parseInt throw NumberFormatException to the caller.
		return Integer.parseInt(result);
	}

	public static void main(String[] args) {
	}

}
