import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
<BR><B>A general connector</B><BR>
Server side of one client connection. It reads a registration code from the client
and registers with the server; after that every object received is handed to the
server to be broadcast. The connection is deleted from the server on IO errors.
*/

public class DSServerConnector extends Thread{
    private ObjectOutputStream oos;//io streams
    private DSServer server;//our server
	private Object obj;
    private Socket connection;
    private ObjectInputStream ois;

    
    public DSServerConnector(Socket c,DSServer serverToReportTo){//spawned by the server
        server = serverToReportTo;
        connection = c;
        try
        {
            oos = new ObjectOutputStream(connection.getOutputStream());//create streams
            ois = new ObjectInputStream(connection.getInputStream());
            //only the objects that players send: the registration code, chat, controls and buttons
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "java.lang.String;Message;java.awt.Color;ControllerMessage;AB_ButtonGroupMessage;"
                    + "java.util.EventObject;!*"));
            System.out.println(connection);

        }catch(IOException e){
            close();
            return;
        }
		start();//go to running all of this
    }
	
	public void run(){
        try{
			String registrationCode = (String)ois.readObject();
	        if(!server.registerConnection(this,registrationCode)){
	        	sendErrorCode("Registration check failed: only two unregistered versions can jam.");
	        	return;
	        }
        }catch(ClassCastException e){
        	sendErrorCode("Class Cast Exception probably thrown because client has not sent proper registration code");
        	return;
        }catch(Exception e){
        	sendErrorCode("DSServerConnector Error: Exception - " + e);
        	return;
        }
		while(true){
			try{
				//read the next object
				Object temp = ois.readObject();
				//relay it on in a broadcast manner
				server.broadCast(temp,this);
			}
			catch(ClassNotFoundException classnot)
			{
	            System.out.println("DSServer error: Class not found - " + classnot); }
			catch(IOException i0)
			{
            	System.out.println("DSServer error: IO exception -  " + i0);
            	server.deleteConnection(this); //remove this connection from the server.
            	close();
            	return;
        	}
        }
    }//run

	public void sendObject(Object myObject)
	{
		try{oos.writeObject(myObject);}
		catch(IOException i1){server.deleteConnection(this);}
    }
    
    private void sendErrorCode(String s){
    	try{
    		oos.writeObject(new ErrorMessage(s));
    		server.deleteConnection(this);
    	}catch(IOException e){
    		e.printStackTrace();
    	}
    	close();
    }

    private void close(){
    	try{connection.close();}//closes its streams too
    	catch(IOException e){}
    }

}
