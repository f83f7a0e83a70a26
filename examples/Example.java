/*
 * Checks the demo account against the SDK's default endpoint, sends one text to two
 * comma-separated numbers, and prints the receipt for the task id that the send returns.
 */
import com.teldedex.sdk.BusinessService;

public class Example {

	public static void main(String[] args) {
		// The default endpoint is http://localhost/TeldedexSMSWSServer/services/BusinessService
		BusinessService service = new BusinessService();
		System.out.println("validateUser: " + service.validateUser("demo", "secret"));
		int taskID = service.sendMessage("demo", "secret", "13800000001,13800000002", "Hello from the SDK");
		System.out.println("task: " + taskID);
		System.out.println("receipt: " + service.getReceipt("demo", "secret", taskID));
	}

}
