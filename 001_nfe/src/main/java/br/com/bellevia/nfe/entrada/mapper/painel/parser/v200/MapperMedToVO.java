/*
 * Copies one Med entry of a version 2.0 product into a MedVO, passing DFab, DVal, NLote, QLote and
 * VPMC through unchanged. MapperProdToVO calls MapperMEDToVO once for each entry of the product's
 * Med list. A null entry returns null, and failures are rethrown as MapperExportacaoException
 * tagged "Med".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.MedVO;

import org.apache.log4j.Logger;

public final class MapperMedToVO {
	
	private static Logger logger = Logger.getLogger(MapperMedToVO.class.getName());
	
	private MapperMedToVO(){}

	public static MedVO MapperMEDToVO(TNFe.InfNFe.Det.Prod.Med med) throws MapperExportacaoException{

		try{
			if(med == null)
				return null;
			
			MedVO vo = new MedVO();
			vo.setdFab(med.getDFab());
			vo.setdVal(med.getDVal());
			vo.setnLote(med.getNLote());
			vo.setqLote(med.getQLote());
			vo.setvPmc(med.getVPMC());
			return vo;
		}catch(Exception e){
			logger.error(ParserUtil.msgErroParser("Med"),e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("Med"),e);
		}
		
	}
}
